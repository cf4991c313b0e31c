/*
 * Formats and parses times with the yyyy-MM-dd HH:mm:ss pattern and compares millisecond
 * timestamps with the current clock. getTimeString turns a time string into a relative label of
 * just now, minutes ago or hours ago, and keeps the input for times a day or more old. The static
 * SimpleDateFormat instances are shared by every parse and format call.
 */
package rallaren.irm.mobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	// 一分钟的毫秒数
	private static final long ONE_MINUTE_MILLSECOND = 60 * 1000;
	// 一小时的毫秒数
	private static final long ONE_HOUR_MILLSECOND = 60 * 60 * 1000;
	// 一天的毫秒数
	private static final long ONE_DAY_MILLSECOND = 24 * 60 * 60 * 1000;
	// 十分钟的毫秒数
	private static final long TEN_MINUTE_MILLSECOND = 10 * 60 * 1000;
	private static final long FIVE_MINUTE_IN_MILLISECOND = 1000 * 60 * 5;
	// 分钟前
	private static final String BEFORE_MINUTES = "分钟前";
	// 刚刚
	private static final String JUST = "刚刚";
	// 小时前
	private static final String BEFORE_HOURS = "小时前";
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	// 时间格式字符串
	private static final String FOMAT_TYPE_STR = "yyyy-MM-dd HH:mm:ss";

	public static boolean isWithin24Hours(long timeInMillisecond) {
		// A future timestamp gives a negative difference and so counts as within 24 hours.
		return (System.currentTimeMillis() - timeInMillisecond < ONE_DAY_MILLSECOND);
	}

	public static boolean isWithin24Hours(String time) {
		boolean ret = false;
		try {
			// A string that fails to parse is logged and reported as not within 24 hours.
			ret = (System.currentTimeMillis() - timeFormat.parse(time)
					.getTime() < ONE_DAY_MILLSECOND);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static boolean isWithinOneHour(long timeInMillisecond) {
		return (System.currentTimeMillis() - timeInMillisecond < ONE_HOUR_MILLSECOND);
	}

	/**
	 * <li>1、一分钟以内显示：“刚刚” <br/>
	 * <li>2、一小时以内显示:“XX分钟前”,XX=（当前时间 - 文章时间）/ 一分钟 <br/>
	 * <li>3、未超过24小时的显示：“XX小时前”，XX = (当前时间 - 文章时间) /一小时 <br/>
	 * <li>4、发表时间超过24小时时显示文章的发表时间 <br/>
	 * 
	 * @param timeStr
	 * @return
	 */
	public static String getTimeString(String timeStr) {
		String retTimeStr = timeStr;
		long currTime = System.currentTimeMillis();
		long timeTmp = 0;
		try {
			// If parsing fails, timeTmp stays 0, so the difference exceeds a day and the input
			// string is returned as it was.
			timeTmp = timeFormat.parse(timeStr).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		long timeDiff = currTime - timeTmp;
		// 一小时以内
		if (timeDiff < ONE_HOUR_MILLSECOND) {
			// For example, a 150000 ms difference gives 2 minutes ago, while 59000 ms gives 0 and
			// shows just now.
			long minuteNum = timeDiff / ONE_MINUTE_MILLSECOND;
			// 一分钟以内
			if (minuteNum == 0) {
				retTimeStr = JUST;
			} else {
				retTimeStr = minuteNum + BEFORE_MINUTES;
			}
		} else if (timeDiff < ONE_DAY_MILLSECOND) {// 一小时以上一天之内
			// Whole hours are truncated: 5400000 ms, an hour and a half, shows as 1 hour ago.
			retTimeStr = timeDiff / ONE_HOUR_MILLSECOND + BEFORE_HOURS;
		}
		return retTimeStr;
	}

	/**
	 * 获取标准格式的时间
	 * 
	 * @return
	 */
	public static String getTimeStr(Date data) {
		return timeFormat.format(data);
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String getCurrTimeStr() {
		return timeFormat.format(new Date());
	}

	/**
	 * 获取的时间格式字符串生成时间对象
	 * 
	 * @param dateTimeStr
	 * @return 格式：yyyy-MM-dd HH:mm:ss
	 */
	public static Date getDate(String dateTimeStr) {
		Date retDate = null;
		if (dateTimeStr != null && dateTimeStr.length() > 0) {
			String timeStr = new String(dateTimeStr);
			// A string shorter than the 19-character pattern, such as a bare yyyy-MM-dd date, gets
			// midnight appended so it can be parsed.
			if (timeStr.length() < FOMAT_TYPE_STR.length()) {
				timeStr += " 00:00:00";
			}

			try {
				retDate = timeFormat.parse(timeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return retDate;
	}

	/** 看假设的时间oldTime与当前时间的时间间隔是否大于5分钟 */
	public static boolean isFiveMinuInterval(long oldTime) {
		// The comparison is strict, so exactly five minutes ago returns false.
		return System.currentTimeMillis() - oldTime > FIVE_MINUTE_IN_MILLISECOND;
	}
}
