/*
 * Displays a remote file in Tencent's TbsReaderView after saving it in the app cache. onCreate
 * fixes the cache file from the URL and hands it to a TbsStateObserver on TbsManager.state, with
 * this screen as the lifecycle owner. openFile then shows the saved copy if it has bytes, or
 * downloads it first. The layout's loading, progress, error and content areas are switched
 * together by showLoading, show and showError, so only one of loading, error or content is on
 * screen at a time. The download Disposable is shared: each new download ends the last one, and
 * onDestroy ends it too.
 */
package club.pellerio.support.tbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import app.drawable.TbsFileRes;
import app.drawable.TbsManager;
import app.drawable.TbsStateObserver;
import app.startup.FileDownloader;

import e.w.Helpers;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rallaren.irm.mobile.R;

/**
 * The file viewer (extra.URL, extra.TITLE, extra.SHARE_ENABLE; also <package>.action.TBS_FILE_LOOK):
 * once TbsManager reports the X5 core ready (TbsStateObserver), the file is downloaded into the
 * cache and shown in X5's reader. A failed download shows the error, and a tap on it opens the
 * file again (OpenFileListener).
 */
public class TbsFileLookActivity extends AppCompatActivity {

    public View loadingLayout;
    public View progressView;
    public View errorLayout;
    public TextView errorText;
    public ViewGroup contentLayout;
    public File file;
    public String url;
    public TbsReaderView readerView;
    public Disposable download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbs_file_look);
        loadingLayout = findViewById(R.id.loadingLayout);
        progressView = findViewById(R.id.progressView);
        errorLayout = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorText);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout.setOnClickListener(new OpenFileListener(this));
        url = getIntent().getStringExtra("extra.URL");
        setTitle(getIntent().getStringExtra("extra.TITLE"));
        // Files live under the cache's "tbs" folder, named from the URL by Helpers.urlFileName;
        // every open and retry on this screen checks and writes this one path.
        file = new File(new File(getCacheDir(), "tbs"), Helpers.urlFileName(url));
        TbsManager.state.observe(this, new TbsStateObserver(this, file));
    }

    public static void showLoading(TbsFileLookActivity activity) {
        Helpers.setVisibility(activity.loadingLayout, View.VISIBLE);
        Helpers.setVisibility(activity.progressView, View.VISIBLE);
        Helpers.setVisibility(activity.errorLayout, View.GONE);
        Helpers.setVisibility(activity.contentLayout, View.GONE);
    }

    /** Shows the file, downloading it first when it is not here yet. */
    public void openFile(File file) {
        // File.length() returns 0 for a missing file as well as an empty one, so both cases lead
        // to a download.
        if (file.length() > 0) {
            show(file);
            return;
        }
        showLoading(this);
        // Ends any running download first, so two downloads never write the same file at once.
        Helpers.dispose(download);
        // The download runs on an io thread, and its outcome comes back to the main thread because
        // both branches change views.
        download = Completable.fromAction(() -> FileDownloader.instance.download(url, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // A download that ends without an error can still leave no bytes; that case
                    // gets its own message.
                    if (file.length() > 0) {
                        show(file);
                    } else {
                        showError(R.string.tbs_error_file_empty);
                    }
                }, error -> showError(R.string.tbs_error_file_download));
    }

    private void show(File file) {
        // The reader view is built and added on the first show that gets this far, then reused.
        if (readerView == null) {
            readerView = new TbsReaderView(this, null);
            contentLayout.addView(readerView);
        }
        // The code treats false as a file type the reader cannot open, and stops before openFile.
        if (!readerView.preOpen(Helpers.getExtension(file.getName()), false)) {
            showError(R.string.tbs_error_file_open_no_support);
            return;
        }
        Bundle params = new Bundle();
        params.putString("filePath", file.getPath());
        params.putString("tempPath", getCacheDir().getPath());
        readerView.openFile(params);
        Helpers.setVisibility(loadingLayout, View.GONE);
        Helpers.setVisibility(progressView, View.GONE);
        Helpers.setVisibility(errorLayout, View.GONE);
        Helpers.setVisibility(contentLayout, View.VISIBLE);
    }

    private void showError(int text) {
        Helpers.setVisibility(loadingLayout, View.GONE);
        Helpers.setVisibility(progressView, View.GONE);
        Helpers.setVisibility(errorLayout, View.VISIBLE);
        Helpers.setVisibility(contentLayout, View.GONE);
        errorText.setText(text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("extra.SHARE_ENABLE", false)) {
            getMenuInflater().inflate(TbsFileRes.tbs_file_share, menu);
        }
        // Returns true so the menu is shown even when it has no share item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.share) {
            return super.onOptionsItemSelected(item);
        }
        // Hands the file's URL and this screen's title to the GOD_SHARE screen; no summary is
        // sent.
        Intent intent = new Intent(getPackageName() + ".action.GOD_SHARE");
        intent.putExtra(Intent.EXTRA_SUBJECT, url);
        intent.putExtra(Intent.EXTRA_TITLE, String.valueOf(getTitle()));
        startActivity(intent);
        return true;
    }

    @Override
    protected void onDestroy() {
        Helpers.dispose(download);
        if (readerView != null) {
            // Only a reader that was created needs stopping.
            readerView.onStop();
        }
        super.onDestroy();
    }
}
