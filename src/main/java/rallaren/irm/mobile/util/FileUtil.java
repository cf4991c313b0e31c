package rallaren.irm.mobile.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * Files of the app: the lists' first pages cached as JSON, downloads and picture files.
 */
public class FileUtil {
	private static final String TAG = "FileUtil";

	/** The cached object saved under key, or null when there is none or it cannot be read. */
	public static Object readCacheData(Context context, String key, Type type) {
		File file = getCacheFile(context, key);
		if (!file.exists()) {
			return null;
		}
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			return new Gson().fromJson(reader, type);
		} catch (Exception e) {
			LogUtil.e(TAG, "readCacheData " + key + ": " + e);
			return null;
		}
	}

	public static void saveCache(Context context, String key, Object data) {
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(getCacheFile(context, key)), "UTF-8")) {
			new Gson().toJson(data, writer);
		} catch (Exception e) {
			LogUtil.e(TAG, "saveCache " + key + ": " + e);
		}
	}

	/** A file of the download folder, Constant.SD_PATH. */
	public static File getDownloadFile(Context context, String name) {
		return new File(dir(Constant.SD_PATH), name);
	}

	/** A picture file on external storage, where the camera and crop apps can write it. */
	public static File getImgCacheFile(Context context, String name) {
		return new File(dir(Constant.SD_PATH + File.separator + "img"), name);
	}

	/** The whole file as text in the given charset; "" when it cannot be read. */
	public static String file2String(File file, String charset) {
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString(charset);
		} catch (Exception e) {
			LogUtil.e(TAG, "file2String " + file + ": " + e);
			return "";
		}
	}

	private static File getCacheFile(Context context, String key) {
		return new File(dir(context.getCacheDir() + File.separator + "json"), key);
	}

	private static File dir(String path) {
		File dir = new File(path);
		dir.mkdirs();
		return dir;
	}
}
