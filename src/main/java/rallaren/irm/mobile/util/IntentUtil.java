package rallaren.irm.mobile.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Intents that open a downloaded file in another app.
 */
public class IntentUtil {

	/** ACTION_VIEW of the file, typed by its extension (any type when the extension is unknown). */
	public static Intent getFileIntent(String path) {
		Uri uri = Uri.fromFile(new File(path));
		String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type != null ? type : "*/*");
		return intent;
	}
}
