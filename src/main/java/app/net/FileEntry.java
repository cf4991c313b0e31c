/*
 * Mutable holder for one File, which is null until a caller sets it.
 */
package app.net;

import java.io.File;

public class FileEntry {

    public File file;

}
