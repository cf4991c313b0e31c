/*
 * Initializes the TBS web core once and publishes its progress as a shared LiveData integer: null
 * before initTbs, then stateLoading (0), stateReady (1) or stateFailed (2). initTbs sends SDK
 * logging to LogFacade, registers an install listener and starts QbSdk initialization. If view
 * init reports no X5 core, checkDownload either starts a download, whose install result later sets
 * the state, or posts failed at once. Observers such as TbsStateObserver read state and may call
 * checkDownload again to retry.
 */
package app.drawable;

import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.utils.TbsLog;
import com.tencent.smtt.utils.TbsLogClient;

import app.log.LogFacade;

public class TbsManager {

	/**
	 * Has no initializer, so its value is the int default 0.
	 */
	public static int stateLoading;

	public static int stateReady = 1;

	public static int stateFailed = 2;

	/**
	 * Null means initTbs has not run yet, which initTbs uses as its run-once guard. Values are
	 * posted, so observers receive them on the main thread.
	 */
	public static MutableLiveData<Integer> state = new MutableLiveData<>();

	public static void checkDownload(Context context) {
		// When no download is needed, no listener event will follow, so failed is reported straight
		// away, each time, so that an observer's retry hears its answer.
		boolean needDownload = TbsDownloader.needDownload(context, TbsDownloader.DOWNLOAD_OVERSEA_TBS);
		LogFacade.delegate.debug("tbs", "needDownload %b %b", needDownload, TbsDownloader.DOWNLOAD_OVERSEA_TBS);
		if (needDownload) {
			TbsDownloader.startDownload(context);
		} else {
			// Unlike setState, this posts even when the value is already stateFailed, so observers
			// are notified again; TbsStateObserver counts these notifications to stop retrying.
			state.postValue(stateFailed);
		}
	}

	public static void initTbs(Context context) {
		// Any non-null value, stateFailed included, stops a second init, so a failed setup is
		// retried only through checkDownload.
		if (state.getValue() != null) {
			LogFacade.delegate.info("tbs", "tbs already initialized.");
			return;
		}
		// Start point for the elapsed times that both init callbacks log.
		final long startTime = SystemClock.elapsedRealtime();
		setState(stateLoading);
		// Each SDK log line goes to LogFacade under the "tbs" tag with the SDK's own tag prefixed:
		// d and v to debug, i to info, w to warn, e to error.
		TbsLog.setTbsLogClient(new TbsLogClient(context) {

			@Override
			public void d(String tag, String msg) {
				msg = tag + " " + msg;
				LogFacade.debug("tbs", msg);
			}

			@Override
			public void e(String tag, String msg) {
				msg = tag + " " + msg;
				LogFacade.error("tbs", msg);
			}

			@Override
			public void i(String tag, String msg) {
				msg = tag + " " + msg;
				LogFacade.delegate.info("tbs", msg);
			}

			@Override
			public void v(String tag, String msg) {
				msg = tag + " " + msg;
				LogFacade.debug("tbs", msg);
			}

			@Override
			public void w(String tag, String msg) {
				msg = tag + " " + msg;
				LogFacade.delegate.w("tbs", msg);
			}

			@Override
			public void writeLog(String s) {
			}
		});
		QbSdk.setTbsListener(new TbsListener() {

			@Override
			public void onDownloadFinish(int progress) {
				LogFacade.delegate.debug("tbs", "onDownloadFinish %d", progress);
			}

			@Override
			public void onDownloadProgress(int progress) {
				LogFacade.delegate.debug("tbs", "onDownloadProgress %d", progress);
			}

			@Override
			public void onInstallFinish(int code) {
				LogFacade.delegate.debug("tbs", "onInstallFinish %d", code);
				// Install codes 230 and 232 mark the core ready, 200 leaves the state unchanged,
				// and every other code marks failure.
				switch (code) {
					case 230:
					case 232:
						setState(stateReady);
						break;
					case 200:
						break;
					default:
						setState(stateFailed);
						break;
				}
			}
		});
		QbSdk.setDownloadWithoutWifi(true);
		QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

			@Override
			public void onCoreInitFinished() {
				long time = SystemClock.elapsedRealtime() - startTime;
				LogFacade.delegate.debug("tbs", "onCoreInitFinished %sms", time);
			}

			@Override
			public void onViewInitFinished(boolean isX5Core) {
				long time = SystemClock.elapsedRealtime() - startTime;
				LogFacade.delegate.debug("tbs", "onViewInitFinished %s %sms", isX5Core, time);
				// Without an X5 core, checkDownload either starts a download, whose outcome
				// arrives through onInstallFinish, or fails at once.
				if (isX5Core) {
					setState(stateReady);
				} else {
					checkDownload(context);
				}
			}
		});
	}

	public static void setState(int newValue) {
		// Compares against the last applied value. For example, with 1 stored, setState(1) posts
		// nothing and setState(2) posts 2; a null old value always posts.
		Integer oldValue = state.getValue();
		if (oldValue == null || oldValue != newValue) {
			state.postValue(newValue);
		}
	}
}
