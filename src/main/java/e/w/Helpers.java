package e.w;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

import app.glide.GlideApp;
import app.glide.GlideRequests;
import app.net.ApiService;
import app.net.FileEntry;
import app.net.client.RetrofitBuilder;
import app.net2.ApiException;
import app.net2.ProgressListener;
import app.net2.ProgressResponseInterceptor;

import club.pellerio.support.lockpattern.LockPatternView;

import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import rallaren.irm.mobile.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The app's merged static helpers: views, files, zip, hashes, the gesture-lock settings, and the
 * few library calls that the code reaches through here.
 */
public class Helpers {

    /** Key of the AES field encryption that the server reverses (AES/ECB/PKCS5Padding, Base64). */
    private static final byte[] AES_KEY = "irm.mobile.aes16".getBytes(StandardCharsets.UTF_8);

    private static final String KEY_LOCK_ENABLED = "keyLockPatternEnabled";

    // ---- views and input

    /** Sets the visibility of a view that may be absent. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void hideSoftInput(Activity activity, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static GlideRequests glideWith(Fragment fragment) {
        return GlideApp.with(fragment);
    }

    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    /** The text shown to the user for a failure: a network fault, or the failure's own message. */
    public static String errorMessage(Context context, Throwable throwable) {
        if (throwable instanceof IOException) {
            return context.getString(R.string.hyb_error_network);
        }
        String message = throwable == null ? null : throwable.getMessage();
        return TextUtils.isEmpty(message) ? context.getString(R.string.hyb_error_unknown) : message;
    }

    // ---- gesture lock settings

    public static MMKV lockSettings() {
        return MMKV.mmkvWithID("LockPatternUtils");
    }

    public static boolean isLockEnabled() {
        return lockSettings().decodeBool(KEY_LOCK_ENABLED, false);
    }

    public static void setLockEnabled(boolean enabled) {
        lockSettings().encode(KEY_LOCK_ENABLED, enabled);
    }

    public static void setLockErrorCount(int count) {
        lockSettings().encode("keyLockScreenConfirmErrorCount", count);
    }

    /** The SHA-1 of the pattern, one byte per dot (row * 3 + column). */
    public static byte[] patternHash(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops what the web pages kept of the session: cookies and web storage. */
    public static void clearWebData(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
    }

    // ---- text, hashes and encryption

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 of the text, as lower-case hex. */
    public static String md5(String text) {
        return hex(md5().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The MD5 of the file's bytes, as lower-case hex. */
    public static String fileMd5(File file) throws IOException {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
        }
        return hex(digest.digest());
    }

    /** A time such as "2024-05-01 08:00:00" (or only its date) in milliseconds; 0 if unreadable. */
    public static long parseTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }
        String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** The last path segment of a URL, without its query. */
    public static String urlFileName(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(url.lastIndexOf('/', end - 1) + 1, end);
    }

    /** The extension of a file name, lower case, without the dot; "" if it has none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    // ---- files

    /** The app's own storage folder on the external card, or its internal one without a card. */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir.getParentFile() : context.getFilesDir().getParentFile();
    }

    /** The folder whose files count as the app's cache. */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static void ensureDir(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Unpacks a zip stream into the folder, and closes the stream. */
    public static void unzip(InputStream in, File dir) throws IOException {
        ensureDir(dir);
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!(target.getCanonicalPath() + File.separator).startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    ensureDir(target);
                    continue;
                }
                ensureDir(target.getParentFile());
                try (OutputStream out = new FileOutputStream(target)) {
                    int length;
                    while ((length = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                }
            }
        }
    }

    /** Adds one file to the zip, under the folder prefix if there is one. */
    public static void zip(String prefix, File file, ZipOutputStream zos, byte[] buffer) throws IOException {
        zos.putNextEntry(new ZipEntry(prefix == null ? file.getName() : prefix + "/" + file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            int length;
            while ((length = in.read(buffer)) != -1) {
                zos.write(buffer, 0, length);
            }
        }
        zos.closeEntry();
    }

    /** Adds a folder and all it holds to the zip, under the given path. */
    public static void zipFolder(String path, File folder, ZipOutputStream zos, byte[] buffer) throws IOException {
        File[] children = folder.listFiles();
        if (children == null || children.length == 0) {
            zos.putNextEntry(new ZipEntry(path + "/"));
            zos.closeEntry();
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                zipFolder(path + "/" + child.getName(), child, zos, buffer);
            } else {
                zip(path, child, zos, buffer);
            }
        }
    }

    /**
     * Downloads the URL into the activity's cache folder, telling the listener of the progress;
     * cancelling the signal stops the call. Blocking: runs off the main thread.
     */
    public static FileEntry download(Activity activity, String url, ProgressListener listener,
                              CancellationSignal signal) throws IOException {
        final Call<ResponseBody> call = RetrofitBuilder.createDefault()
                .setBaseUrl(url)
                .addInterceptor(new ProgressResponseInterceptor(listener))
                .build()
                .create(ApiService.class)
                .downloadFile(url);
        signal.setOnCancelListener(call::cancel);
        Response<ResponseBody> response = call.execute();
        if (!response.isSuccessful()) {
            throw new ApiException(response.code(), response.message());
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        FileEntry entry = new FileEntry();
        entry.file = new File(dir, urlFileName(url));
        ensureDir(dir);
        try (InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(entry.file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
        return entry;
    }
}
