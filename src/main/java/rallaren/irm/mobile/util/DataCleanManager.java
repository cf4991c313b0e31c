package rallaren.irm.mobile.util;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app keeps on disk besides its settings: caches, files, databases and
 * downloads.
 */
public class DataCleanManager {

	public static void cleanApplicationData(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		deleteContents(context.getFilesDir());
		deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
		deleteContents(new File(Constant.SD_PATH));
	}

	private static void deleteContents(File dir) {
		File[] files = dir != null ? dir.listFiles() : null;
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteContents(file);
			file.delete();
		}
	}
}
