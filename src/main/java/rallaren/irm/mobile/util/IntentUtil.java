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
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), type != null ? type : "*/*");
		return intent;
	}
}
