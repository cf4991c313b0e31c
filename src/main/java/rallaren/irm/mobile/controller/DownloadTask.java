/*
 * Downloads one URL to a file on a background thread with HttpURLConnection. Bytes are written to
 * savePath plus ".tmp", and the file is renamed to savePath only once the byte count reaches the
 * expected size. After a complete download, the server's Date header is saved in SharedPreferences
 * under savePath. It is sent back as If-Modified-Since when the file already exists, and a 304
 * reply counts as success without any transfer. The result is a two-element array holding a
 * success flag and a message, delivered along with progress through a soft-referenced callback.
 * setCanceled stops the read loop from another thread.
 */
package rallaren.irm.mobile.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import rallaren.irm.mobile.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadTask extends AsyncTask<String, Integer, String[]> {
	public interface IDownloadCallback {
		void onProgressUpdate(int progress, String url);

		void onDownloadFinish(boolean isOK, String url, String msg);
	}

	private static final String TAG = "DownloadTask";

	/**
	 * Held softly, so the callback can be collected; progress and finish calls are then silently
	 * skipped.
	 */
	public SoftReference<IDownloadCallback> cbSf;
	private String savePath;
	private volatile boolean isCanceled = false;
	public long fileSize = 0;
	public long downloadedSize = 0;
	private Context context;
	private static final String SHAREDPREF_FILENAME = "cache_date";
	private static final String TEMP_FILE_SUFFIX = ".tmp";
	public String url;

	public DownloadTask(Context context, IDownloadCallback callback,
			String savePath, String url) {
		this.context = context;
		this.cbSf = new SoftReference<IDownloadCallback>(callback);
		this.savePath = savePath;
		this.url = url;
	}

	@Override
	protected String[] doInBackground(String... params) {
		// Slot 0 holds "true" or "false", and onPostExecute compares it with "true". Slot 1 holds
		// the message: it is replaced on timeout or I/O errors and set to null on cancel.
		String[] ret = new String[2];
		ret[0] = "false";
		ret[1] = "下载失败";
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection con = null;

		String dataStr = null;

		String tempSavePath = savePath + TEMP_FILE_SUFFIX;
		try {
			// The URL passed to execute() overrides the one from the constructor, and callbacks
			// report this value.
			url = params[0];
			URL imgUrl = new URL(url);
			con = (HttpURLConnection) imgUrl.openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			con.setRequestMethod("GET");

			// Writing to the temporary file first means an interrupted download never overwrites
			// an existing file at savePath.
			File file = new File(tempSavePath);
			fos = new FileOutputStream(file);

			File oldFile = new File(savePath);
			if (oldFile.exists()) {
				dataStr = getPrefString(context, SHAREDPREF_FILENAME, savePath,
						null);
				if (dataStr != null) {
					con.setRequestProperty("If-Modified-Since", dataStr);
				}
			}
			con.connect();

			// 304 means the file at savePath is unchanged since the stored date, so the flag is
			// true and the default message is kept.
			if (con.getResponseCode() == 304) { 
				ret[0] = "true";
				return ret;
			} else if (con.getResponseCode() == 206) {
				String contentRange = con.getHeaderField("Content-Range");
				if (contentRange != null) {
					if (contentRange.length() > 0) {
						// For a header such as "bytes 0-99/1000", the text after the last '/'
						// gives the total size, 1000. A non-numeric total throws
						// NumberFormatException, which is caught below.
						String value = contentRange.substring(contentRange
								.lastIndexOf('/') + 1);
						fileSize = Long.valueOf(value);
					} else {
						return ret;
					}
				} else {
					return ret;
				}
			} else if (con.getResponseCode() == 200) {
				// getContentLength returns -1 when the length is unknown, and any byte count then
				// satisfies the completion check.
				fileSize = con.getContentLength();
			} else {
				return ret;
			}

			is = con.getInputStream();

			byte[] buf = new byte[1024];
			int numread;
			Map<String, List<String>> headerFields;
			while (!isCanceled) {
				numread = is.read(buf);

				if (numread > 0) {
					downloadedSize += numread;
					// Example: 512 of 2048 bytes gives (512/2048)*100 = 25.
					int progress = (int) ((float) downloadedSize / fileSize * 100f);
					publishProgress(progress);
				}

				// read returns -1 at end of stream, which ends the loop whether or not the file is
				// complete.
				if (numread <= 0) {
					// A short download leaves the flag false and the temporary file in place.
					if (downloadedSize >= fileSize) {
						fos.flush();
						boolean isOK = file.renameTo(new File(file.getPath()
								.replace(TEMP_FILE_SUFFIX, "")));
						if (isOK) {
							ret[0] = "true";
						}

						// remember the server date for the next If-Modified-Since
						headerFields = con.getHeaderFields();
						Set<String> keyName = headerFields.keySet();
						for (String key : keyName) {
							if (key != null) {
								if (key.equals("Date")) {
									String value = con.getHeaderField(key);
									setPrefString(context,
											SHAREDPREF_FILENAME, savePath,
											value);
									break;
								}
							}
						}
					}
					break;
				} else {
					fos.write(buf, 0, numread);
				}
			}

			// A null message lets the callback tell a cancellation apart from a failure.
			if (isCanceled) {
				ret[1] = null;
			}
		} catch (NumberFormatException e) {
			LogUtil.e(TAG, "download error:" + url);
		} catch (MalformedURLException e) {
			LogUtil.e(TAG, "download error:" + url);
		} catch (ProtocolException e) {
			LogUtil.e(TAG, "download error:" + url);
		} catch (FileNotFoundException e) {
			LogUtil.e(TAG, "download error:" + url);
		} catch (SocketTimeoutException e) {
			LogUtil.e(TAG, "download error:" + url);
			ret[1] = "网络连接超时，请重试。";
		} catch (IOException e) {
			LogUtil.e(TAG, "download error:" + url);
			ret[1] = "网络连接异常，请重试。";
		} catch (Exception e) {
			if (e instanceof SocketTimeoutException) {
				ret[1] = "网络连接超时，请重试。";
			}
		} finally {
			// Streams and the connection are released on every path, including the early returns
			// above.
			try {
				if (is != null) {
					is.close();
				}

				if (fos != null) {
					fos.close();
				}

				if (con != null) {
					con.disconnect();
				}
			} catch (IOException e) {
				LogUtil.e(TAG, "close pipe error:" + e.getMessage());
			}
		}

		return ret;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		IDownloadCallback cb = cbSf.get();
		if (cb != null) {
			cb.onProgressUpdate(progress[0], url);
		}
	}

	@Override
	protected void onPostExecute(String[] result) {
		IDownloadCallback cb = cbSf.get();
		if (cb != null) {
			cb.onDownloadFinish(result[0].equals("true"), url, result[1]);
		}
	}

	private static String getPrefString(Context context, String filename,
			String key, String defValue) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences settings = context.getSharedPreferences(filename, 0);
		return settings.getString(key, defValue);
	}

	private static void setPrefString(Context context, String filename,
			String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(filename, 0);
		// commit writes synchronously, which is acceptable here because this runs on the
		// background thread.
		settings.edit().putString(key, value).commit();
	}

	/**
	 * The loop checks this volatile flag between reads, so a read already in progress finishes
	 * first.
	 */
	public void setCanceled(boolean canceled) {
		this.isCanceled = canceled;
	}

	public void setCallback(IDownloadCallback cb) {
		this.cbSf = new SoftReference<IDownloadCallback>(cb);
	}
}
