/*
 * Keeps a process-wide, thread-safe queue of DownloadTask objects behind static methods; the
 * singleton instance itself holds no state. Progress is saved to the SharedPreferences file
 * "download_list", keyed by each task's url. The percentage is downloadedSize/fileSize*100,
 * truncated to an int. saveTaskStatus drains the queue, removeFromTask saves and drops one task,
 * and clearCache empties both the queue and the file.
 */
package rallaren.irm.mobile.controller;

import android.content.Context;
import android.content.SharedPreferences;

import rallaren.irm.mobile.util.PreferenceUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadTaskManager {
	private DownloadTaskManager() {

	}

	private static DownloadTaskManager instance = new DownloadTaskManager();
	private static ConcurrentLinkedQueue<DownloadTask> downloadTasks = new ConcurrentLinkedQueue<DownloadTask>();

	public static DownloadTaskManager getInstance() {
		return instance;
	}

	public static boolean enqueue(DownloadTask task) {
		return downloadTasks.add(task);
	}

	public static void saveTaskStatus(Context context) {
		DownloadTask task;
		while (true) {
			// poll removes each task as it is saved, so the queue is empty afterwards.
			task = downloadTasks.poll();
			if (task == null) {
				break;
			} else {
				// Example: 300 of 1200 bytes gives 25.
				int persent = (int) ((float) task.downloadedSize / task.fileSize * 100f);
				PreferenceUtils.setPrefInt(context,
						"download_list", task.url,
						persent);
			}
		}
	}

	public static void removeFromTask(Context context, String url) {
		DownloadTask task = getTask(url);
		if (task != null) {
			int persent = (int) ((float) task.downloadedSize / task.fileSize * 100f);
			PreferenceUtils.setPrefInt(context,
					"download_list", task.url, persent);
			// Removal matches this exact task object.
			downloadTasks.remove(task);
		}
	}

	public static void clearCache(Context context) {
		downloadTasks.clear();
		SharedPreferences sp = context.getSharedPreferences(
				"download_list", 0);
		sp.edit().clear().commit();
	}

	/**
	 * Returns the first queued task whose url equals the argument, or null if none matches.
	 */
	public static DownloadTask getTask(String url) {
		DownloadTask task = null;
		for (Iterator<DownloadTask> iterator = downloadTasks.iterator(); iterator
				.hasNext();) {
			task = iterator.next();
			if (task != null) {
				if (task.url.equals(url)) {
					return task;
				}
			}
			// Reset on each miss so that a non-matching last element is never returned.
			task = null;
		}
		return task;
	}
}
