/*
 * Wraps a URL and target file as an RxJava Action whose run passes both to the shared
 * FileDownloader, letting its IOException propagate.
 */
package app.startup;

import io.reactivex.functions.Action;

import java.io.File;
import java.io.IOException;

public final class DownloadAction implements Action {
    public final String url;
    public final File file;

    public DownloadAction(String url, File file) {
        this.url = url;
        this.file = file;
    }

    @Override
    public final void run() throws IOException {
        FileDownloader.instance.download(url, file);
    }
}
