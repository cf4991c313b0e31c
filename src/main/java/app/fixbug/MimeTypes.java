package app.fixbug;

import android.webkit.MimeTypeMap;

/**
 * MIME types of exported files.
 */
public final class MimeTypes {

    /**
     * The MIME type for a file extension without the dot, or null when none is known.
     */
    public static String fromExtension(String extension) {
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
