/*
 * Downloads an APK from the URL in the start intent, shows the progress in a notification, and
 * offers the file for install only if its package name and signatures match the running app.
 * onStartCommand calls createFile, createNotification and createThread in that order, so the
 * target directory and the notification's RemoteViews exist before the worker thread writes the
 * file and updates progress. The worker thread calls downloadUpdateFile and then hasSameSignature,
 * and posts DOWN_OK or DOWN_ERROR to a Handler. The Handler rewrites the notification and stops
 * the service. The download thread and the Handler share the notification, contentView and
 * notificationManager fields.
 */
package rallaren.irm.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

/**
 * 更新服务
 */
public class ApkUpdateService extends Service{

	private String TAG = "ApkUpdateService";
	/** 下载完成 */
	private static final int DOWN_OK = 1;
	/** 下载失败 */
	private static final int DOWN_ERROR = 2;
	/**
	 * Used as both the connect timeout and the read timeout, so a stalled read also ends in a
	 * SocketTimeoutException.
	 */
	private static final int TIMEOUT_MILLIS = 30000;//下载超时时间

	/**
	 * Built in createNotification; downloadUpdateFile later writes the percentage text and
	 * progress bar into it from the worker thread.
	 */
	private RemoteViews contentView;
	/**
	 * Assigned only when external storage is mounted; the worker thread and the Handler build the
	 * APK path from it.
	 */
	private File destDir;
	
	private String down_url;
	/**
	 * Every notify call uses this id, so each progress or result update replaces the same
	 * notification instead of adding a new one.
	 */
	private int notification_id = 5;
	private NotificationManager notificationManager;
	private Notification notification;
	
	/**
	 * Starts as the empty tap intent from createNotification; on success it is replaced by the
	 * install intent, and on failure the original is reused.
	 */
	private PendingIntent pendingIntent;
    
	private String app_name = "点点送餐";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service is only started through onStartCommand.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.d(TAG, "onStartCommand()");
		// A null intent carries no download URL, so the start is dropped at once.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Kept in a field because the worker thread started by createThread reads it later.
		down_url = intent.getStringExtra("down_url");
		createFile();
		createNotification();
		createThread();
		
		// The order of the three calls above matters: the worker needs destDir and the
		// notification objects already set.
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void createFile() {
		LogUtil.d(TAG, "createFile()");
		// Without mounted storage no directory is created and destDir stays unassigned.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			destDir = new File(Environment.getExternalStorageDirectory() + File.separator + app_name);
			if(!destDir.exists()){
				destDir.mkdirs();
			}
		}
	}
	
	/**
	 * 创建通知
	 */
	@SuppressWarnings("deprecation")
    public void createNotification() {
		LogUtil.d(TAG, "createNotification()");
		contentView = new RemoteViews(getPackageName(), R.layout.update_notification);
		
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(); 
		notification.icon = R.drawable.icon;
		notification.tickerText = "开始下载";

        //设置通知栏显示内容
		contentView.setTextViewText(R.id.show_status_tv, "0%");
		// A maximum of 100 lets the progress value be the same percentage shown in the text view.
		contentView.setProgressBar(R.id.update_progress, 100, 0, false);
        notification.contentView = contentView;
        //设置通知栏点击事件  
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        pendingIntent =  PendingIntent.getActivity (getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);  
        notification.contentIntent = pendingIntent;  
        
		// Posts the initial 0% state before any bytes arrive.
		notificationManager.notify(notification_id, notification);
	}
	
	/**
	 * 创建线程下载最新文件
	 */
	public void createThread() {
		LogUtil.d(TAG, "createThread()");
		// Created on the thread that calls createThread, which is the service's main thread when
		// reached from onStartCommand, so handleMessage runs there and not on the download thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) 
			{
				switch (msg.what) {
				case ApkUpdateService.DOWN_OK:
					// This path must match apkPath in the worker thread, or the installer would
					// open a different file.
					Uri uri = Uri.fromFile(new File(destDir.getAbsolutePath() + File.separator + "互动易.apk"));
					Intent install_ndoc = new Intent("android.intent.action.VIEW");
					install_ndoc.setDataAndType(uri, "application/vnd.android.package-archive");
					pendingIntent = PendingIntent.getActivity (ApkUpdateService.this, 0, install_ndoc, 0);  
					notification.sound = Uri.parse("android.resource://"+ getPackageName() +"/2131034112"); 
					// Replaces the custom progress layout with a plain title and text, and tapping
					// now opens the package installer for the downloaded file.
					notification.setLatestEventInfo(ApkUpdateService.this, app_name, "下载成功，点击安装", pendingIntent);
					notificationManager.notify(notification_id, notification);
					//下载完停止服务
					ApkUpdateService.this.stopSelf();
					break;
				case ApkUpdateService.DOWN_ERROR:
					// On failure the tap intent is still the empty one from createNotification.
					notification.setLatestEventInfo(ApkUpdateService.this, app_name, "下载失败", pendingIntent);
					notificationManager.notify(notification_id, notification);
					ApkUpdateService.this.stopSelf();
					break;
				default:
					ApkUpdateService.this.stopSelf();
					break;
				}
			}
		};
		// Each branch of run sends this single Message once, so the Handler sees one result per
		// download.
		final Message message = new Message();
		new Thread(new Runnable() {
			public void run() {
				try {
					// The file name is fixed, so each run overwrites the previous download.
					String apkPath = destDir.getAbsolutePath() + File.separator + "互动易.apk";
					// Only a non-empty download goes on to the signature check. A zero-byte body
					// is reported as a failure.
					if (downloadUpdateFile(down_url, apkPath) > 0) {
						if (hasSameSignature(apkPath)) {
							message.what = ApkUpdateService.DOWN_OK;
						} else {
							// An APK that fails the check is removed so nothing unverified is left
							// for install.
							new File(apkPath).delete();
							message.what = ApkUpdateService.DOWN_ERROR;
						}
						handler.sendMessage(message);
					} else {
						message.what = ApkUpdateService.DOWN_ERROR;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					// Bad URLs, timeouts and I/O errors thrown by downloadUpdateFile all end here
					// as DOWN_ERROR.
					e.printStackTrace();
					message.what = ApkUpdateService.DOWN_ERROR;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 校验安装包与当前应用的包名及签名是否一致
	 */
	private boolean hasSameSignature(String archivePath) {
		PackageManager pm = getPackageManager();
		// Parses the archive itself; a file that is not a readable package gives null or no
		// signatures and is rejected below.
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Both conditions are required: the package name must equal this app's name, and the
			// signature arrays must match element by element in the same order.
			return getPackageName().equals(archiveInfo.packageName)
					&& Arrays.equals(archiveInfo.signatures, ownInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If the running package's own info cannot be found, nothing can be compared, so the
			// archive is rejected.
			return false;
		}
	}

	
	/**
	 * 下载最新安装文件
	 * @param down_url 网络路径
	 * @param file 存储路径
	 * @return 下载文件大小
	 * @throws MalformedURLException 
	 * @throws FileNotFoundException 
	 * @throws SocketTimeoutException 
	 * @throws IOException 
	 */
	public long downloadUpdateFile(String down_url, String file) throws MalformedURLException, FileNotFoundException, SocketTimeoutException, IOException {
		// Notification updates move in 5-percent steps so that notify is not called on every 1 KB
		// chunk.
		int down_step = 5;// 提示step 
		int downloadCount = 0;// 已经下载好的大小 
		int updateCount = 0;// 已经显示的下载进度百分比 
		
		URL url = new URL(down_url);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection(); 
		httpURLConnection.setConnectTimeout(TIMEOUT_MILLIS);
		httpURLConnection.setReadTimeout(TIMEOUT_MILLIS);
		// Returns -1 when the server sends no length; the progress logic below then stops after
		// its first update.
		int totalSize = httpURLConnection.getContentLength();
		
		InputStream is = null;
		OutputStream fs = null;
		try {
			is = httpURLConnection.getInputStream(); 
			// false truncates any existing file, so a partial earlier download is not appended to.
			fs = new FileOutputStream(file, false);
			byte[] buffer = new byte[1024]; 
			int readsize = 0;
			while ((readsize = is.read(buffer)) != -1) { 
				fs.write(buffer, 0, readsize); 
				downloadCount += readsize;// 时时获取下载到的大小 
				
				// The first chunk always shows 5%. After that, a step happens when the real
				// percentage minus 5 reaches the shown value. Example: totalSize 1,000,000 with
				// updateCount 5 and downloadCount 100,000 gives 10 - 5 >= 5, so the display
				// becomes 10%. The 100L makes the multiplication long. At most one step happens
				// per chunk.
				if (updateCount == 0 || (totalSize > 0 && (downloadCount * 100L / totalSize - down_step) >= updateCount)) { 
					updateCount += down_step;
					// 改变通知状态 
					contentView.setTextViewText(R.id.show_status_tv, updateCount + "%");
					// With an unknown size the bar switches to indeterminate mode, since no real
					// percentage can be computed.
					contentView.setProgressBar(R.id.update_progress, 100, updateCount, totalSize <= 0);

					notificationManager.notify(notification_id, notification);
				}
			}
		} finally {
			// The nested finally blocks make sure the input stream is closed and the connection
			// disconnected even if closing the file throws.
			try {
				if (fs != null) {
					fs.close();
				}
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} finally {
					httpURLConnection.disconnect();
				}
			}
		}
		// The total number of bytes written; run treats 0 as a failed download.
		return downloadCount;
	}

}
