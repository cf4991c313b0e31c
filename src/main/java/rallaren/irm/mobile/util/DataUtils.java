package rallaren.irm.mobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import rallaren.irm.mobile.adapter.AdapterUtil;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;

import java.net.InetAddress;
import java.net.URI;
import java.util.regex.Pattern;

/**
 * Checks and conversions of input and server values.
 */
public class DataUtils {
	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	/** Visible ASCII: letters, digits and punctuation, no spaces. */
	private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7E]+");

	/** True for null, "" and white space only. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** The server's flags: "1" is true. */
	public static boolean str2Boolean(String str) {
		return "1".equals(str);
	}

	public static String bool2Str(boolean value) {
		return value ? "1" : "0";
	}

	/** A mobile number: 11 digits starting with 1. */
	public static boolean verifyNumber(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	public static boolean verifyEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/** The characters a password may hold; its length is checked by the callers. */
	public static boolean verifyPassword(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}

	/** The length of a name where a character outside ASCII counts twice. */
	public static int getStrLength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			length += str.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}

	/** The phone number with its middle four digits hidden: 138****0000. */
	public static String subPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** The label of the port a question was sent from (0 iPhone, 9 Android, else web). */
	public static int getBefromStrResId(int port) {
		return AdapterUtil.getBefromStrResId(port);
	}

	/** {width, height} of the screen in pixels. */
	public static int[] getScreeSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int dip2px(Resources resources, int dip) {
		return (int) (dip * resources.getDisplayMetrics().density + 0.5f);
	}

	/** Shows the time of this refresh as the list's "last updated" label. */
	public static void lastUpdateLabel(Context context, PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新：" + label);
	}

	/**
	 * The url with its host name replaced by the host's address; the caller sends the name in a
	 * Host header. The url stays as it is when the name does not resolve.
	 */
	public static String domain2Ip(String url) {
		try {
			URI uri = new URI(url);
			String ip = InetAddress.getByName(uri.getHost()).getHostAddress();
			return new URI(uri.getScheme(), uri.getUserInfo(), ip, uri.getPort(), uri.getPath(),
					uri.getQuery(), uri.getFragment()).toString();
		} catch (Exception e) {
			LogUtil.w("DataUtils", "domain2Ip: " + e);
			return url;
		}
	}
}
