/*
 * Downloads a URL to a local file through a Retrofit service built for each call. A shared set of
 * in-progress URLs makes a repeated request for a URL already in the set return at once. Bytes
 * stream into a sibling ".tmp" file, which is renamed onto the target only after the copy loop
 * finishes without throwing. Each failure branch of the request, and the finally block around the
 * copy, removes the URL from the set so a later call can retry.
 */
package app.startup;

import app.net.ApiService;
import app.log.LogFacade;
import app.net2.ApiException;
import app.net.client.RetrofitBuilder;

import e.w.Helpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FileDownloader {

    /**
     * Shared instance; DownloadAction calls download on it, so the in-progress set is app-wide.
     */
    public static final FileDownloader instance = new FileDownloader();

    /**
     * CopyOnWriteArraySet tolerates reads and writes from different threads; it holds URLs whose
     * download has started and not yet ended.
     */
    public final Set<String> downloading = new CopyOnWriteArraySet<>();

    /**
     * @param url  下载的网址
     * @param file 本地保存的文件,自动建立父目录
     * @throws IOException
     * @throws ApiException
     */
    public void download(String url, File file) throws IOException {
        if (downloading.contains(url)) {
            return;
        }
        downloading.add(url);
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        // The full URL serves as the base URL and is passed again to downloadFile below.
        builder.setBaseUrl(url);
        builder.logLevel = HttpLoggingInterceptor.Level.HEADERS;
        Retrofit retrofit = builder.build();

        ApiService service = retrofit.create(ApiService.class);
        Response<ResponseBody> response;
        try {
            // On a network failure the URL is removed before rethrowing, otherwise every later
            // call for it would return early.
            response = service.downloadFile(url).execute();
        } catch (IOException e) {
            downloading.remove(url);
            throw e;
        }
        if (!response.isSuccessful()) {
            downloading.remove(url);
            LogFacade.delegate.info("DownloadService", "downLoadFailed:" + url);
            okhttp3.Response raw = response.raw();
            throw new ApiException(raw.code(), raw.message());
        }
        ResponseBody body = response.body();
        if (body == null) {//body是null不应该会走到这一步
            downloading.remove(url);
            LogFacade.delegate.info("DownloadService", "downLoadFailed:" + url);
            throw new ApiException("ResponseBody is null?");
        }

        InputStream is = body.byteStream();
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        // 下载过程中写入的临时文件
        File savedFile = new File(file.getParent(), file.getName() + ".tmp");
        Helpers.ensureDir(file.getParentFile());
        try {
            // Passing false truncates any ".tmp" file left by an earlier attempt instead of
            // appending to it.
            fos = new FileOutputStream(savedFile, false);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } finally {
            // Each resource is closed in its own try with errors swallowed, so one failed close
            // cannot skip the others or the removal of the URL.
            if (is != null)
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            if (fos != null)
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            try {
                body.close();
            } catch (Exception ignored) {
            }
            downloading.remove(url);
        }
        Helpers.ensureDir(file.getParentFile());
        // Reached only when the copy loop completed, so a partly written download stays under the
        // ".tmp" name and only a whole one takes the target name.
        savedFile.renameTo(file);
        LogFacade.delegate.info("DownloadService", "downLoadSuccess:" + url);
    }


}
