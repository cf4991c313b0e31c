/*
 * Checks TimeUtil's age labels, its five-minute refetch test and its parsing of date-only strings,
 * with each input built from a Date moved back from the current time.
 */
package rallaren.irm.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** The age labels of the lists and the five-minute refetch rule of the profile screens. */
public class TimeUtilTest {

	/**
	 * The age goes through getTimeStr as a string, the same form getTimeString parses.
	 */
	private static String ago(long millis) {
		return TimeUtil.getTimeStr(new Date(System.currentTimeMillis() - millis));
	}

	@Test
	public void labelsAgeByMinuteHourOrDate() {
		assertEquals("刚刚", TimeUtil.getTimeString(ago(20 * 1000)));
		assertEquals("5分钟前", TimeUtil.getTimeString(ago(5 * 60 * 1000 + 30 * 1000)));
		assertEquals("1小时前", TimeUtil.getTimeString(ago(90 * 60 * 1000)));
		// Three days is past the hour labels, so getTimeString gives the date string back as it
		// is, just as it does text that is not a date.
		String old = ago(3L * 24 * 60 * 60 * 1000);
		assertEquals(old, TimeUtil.getTimeString(old));
		assertEquals("not a date", TimeUtil.getTimeString("not a date"));
	}

	@Test
	public void refetchesOnlyAfterFiveMinutes() {
		long now = System.currentTimeMillis();
		// Four and six minutes leave a minute's margin either side of five, so a slow run does not
		// flip the result.
		assertFalse(TimeUtil.isFiveMinuInterval(now - 4 * 60 * 1000));
		assertTrue(TimeUtil.isFiveMinuInterval(now - 6 * 60 * 1000));
	}

	@Test
	public void dateOnlyStringsGetMidnight() {
		assertEquals("2020-03-04 00:00:00", TimeUtil.getTimeStr(TimeUtil.getDate("2020-03-04")));
	}
}
