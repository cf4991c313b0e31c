/*
 * A web fragment that shows a locally installed app's pages, chosen by tag and an optional path,
 * and follows that app's install events. When the activity is created, it looks up the app record
 * on an IO thread, builds a file URI under the app's directory and loads it in the WebView. An
 * unknown tag loads a bundled error page instead. As an AppService listener, registered in
 * onCreate and removed in onDestroy, it shows a download progress overlay for its own app when
 * that app is marked forceUpdate, and reloads the page when the install finishes. Its
 * WebViewClient logs page events, cancels loads on certificate errors and decides where clicked
 * links open.
 */
package app.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.log.LogFacade;
import app.res.R;
import app.web.Options;
import app.web.UrlRouter;
import app.web.WebConfig;
import app.web.WebFragment;

import cn.elvomex.app.AppInfo;
import cn.elvomex.db.AppDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import e.w.Helpers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 根据tag跳转页面的轻app
 * <p></p>
 */
public class TagFragment extends WebFragment implements AppService.AppListener {
    /**
     * 标记
     */
    public String tag;
    /**
     * Tag目录下的文件path
     * 如果path为空，默认加载homePage
     */
    public String path;
    /**
     * Replaced on every loadAppPage call, and only the latest one is passed to Helpers.dispose in onDestroy.
     */
    public Disposable loadSubscription;
    /**
     * 更新进度视图
     */
    public View updateView;
    /**
     * Both are found inside updateView when showUpdateView first inflates it, and stay null until
     * then.
     */
    public ProgressBar progressBar;
    public TextView progressText;

    public TagFragment() {
    }

    /**
     * Builds the arguments that parseArguments reads back, so the two keys must match on both
     * sides. The "_url" key that parseArguments also reads is not set here.
     */
    public static Bundle newArguments(String tag, String path) {
        Bundle b = new Bundle();
        b.putString("extra_tag", tag);
        b.putString("extra_path", path);
        return b;
    }

    @Override
    public void parseArguments(Bundle args) {
        // The inherited url field comes from "_url", next to the tag and path written by
        // newArguments.
        url = args.getString("_url");
        tag = args.getString("extra_tag");
        path = args.getString("extra_path");
    }

    @Override
    public WebViewClient createWebViewClient() {
        return new TagWebViewClient();
    }

    /**
     * Looks up the page on an IO thread because it reads the database, then loads it on the main
     * thread. For example, tag "news" with an empty path loads that record's homePage file under
     * the app's directory, while path "a/b.html" loads that file instead. An unknown tag goes to
     * the error consumer.
     */
    public void loadAppPage() {
        Context context = getContext();
        loadSubscription = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                AppDao appDao = AppDatabase.getInstance(context).getAppDao();
                AppInfo appInfo = appDao.findAppInfoByTag(tag);
                if(appInfo == null) {
                    Throwable e = new IllegalArgumentException("tag(" + tag + ")");
                    emitter.onError(e);
                    return;
                }
                File file = AppService.INSTANCE.getAppFile(context, tag, appInfo.md5);
                Uri uri = Uri.fromFile(new File(file, TextUtils.isEmpty(path) ? appInfo.homePage : path));
                String url = uri.toString();
                emitter.onNext(url);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String url = (String) o;
                        {
                            WebView webView = getWebView(); // view可能已经destroy了
                            if(webView == null) {
                                return;
                            }
                            if(url == null) {
                                return;
                            }
                            webView.loadUrl(url);
                        }
                    }
                }, new Consumer<Object>() {
                    // Any error, including the unknown-tag case, shows the bundled error page, but
                    // only while the WebView still exists.
                    @Override
                    public void accept(Object throwable) throws Exception {
                        {
                            WebView webView = getWebView(); // view可能已经destroy了
                            if(webView == null) {
                                return;
                            }
                            webView.loadUrl("file:///android_asset/www/error.html");
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy. Both must stay paired, or a destroyed fragment keeps
        // receiving install callbacks.
        AppService.INSTANCE.listeners.add(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) { // 加载页面
        super.onActivityCreated(savedInstanceState);
        // This is the first page load. onInstalled calls it again after a forced update of this
        // fragment's app.
        loadAppPage();
    }

    @Override
    public void onDestroy() {
        {
            // Child views are removed before destroy, and the field is nulled so a second
            // onDestroy call skips this block.
            WebView v = webView;
            if(v != null) {
                v.removeAllViews();
                v.destroy();
                webView = null;
            }
        }
        super.onDestroy();
        {
            // Disposing here stops a pending lookup from delivering. The consumers also return
            // early on a null WebView in case a result arrives after the view is gone.
            Helpers.dispose(loadSubscription);
        }
        {
            AppService.INSTANCE.listeners.remove(this);
        }
    }

    @NBSInstrumented
    public class TagWebViewClient extends NBSWebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            {
                String msg = "onReceivedError " + request.getUrl();
                LogFacade.delegate.debug("TagFragment", msg);
            }
            super.onReceivedError(view, request, error);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            {
                String msg = "onReceivedError url:" + failingUrl + ","
                        + "errorCode:" + errorCode + ","
                        + "description:" + description;
                LogFacade.delegate.debug("TagFragment", msg);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            {
                StringBuilder s = new StringBuilder();
                s.append("onReceivedHttpError ");
                s.append(request.getUrl());
                s.append(" ");
                s.append(errorResponse.getReasonPhrase());
                LogFacade.delegate.debug("TagFragment", s.toString());
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * Every certificate error cancels the load after the failing URL is logged, so the page is
         * never shown with a bad certificate.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            {
                String msg = "onReceivedSslError " + error.getUrl();
                LogFacade.delegate.debug("TagFragment", msg);
            }
            {
                // 证书错误时取消加载
                handler.cancel();
            }
        }

        /**
         * 拦截访问
         * @param view webView
         * @param request request
         * @return 拦截后的响应，null表示不拦截
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogFacade.delegate.debug("TagFragment", "shouldInterceptRequest " + request.getUrl());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            LogFacade.delegate.debug("TagFragment", "onLoadResource " + url);
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            {
                Object[] args = {
                        request.getUrl().toString(),
                        request.hasGesture(),
                        request.isForMainFrame()
                };
                LogFacade.delegate.debug("TagFragment", "shouldOverrideUrlLoading %s %s %s", args);
            }
            // request.isRedirect exists only from API 24 (N), so it is logged only on those
            // versions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Object[] args = {
                        request.isRedirect()
                };
                LogFacade.delegate.debug("TagFragment", "shouldOverrideUrlLoading url is redirect %s", args);
            }
            final FragmentActivity activity = getActivity();
            // With no activity to start another app or route through, returning false lets the
            // WebView load the URL itself.
            if(activity == null) {
                return false;
            }
            // 点击的是链接时交给外部应用打开
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if(hitTestResult == null) {
                return false;
            }
            // Link and image-link hits open outside the app, except local file links, which load in
            // the WebView. Returning true keeps the WebView from also loading the URL.
            int hitType = hitTestResult.getType();
            if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                    hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                if ("file".equals(request.getUrl().getScheme())) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                TagFragment.this.startActivity(intent);
                return true;
            }
            // Navigations that are not link or image-link hits, such as those started by script,
            // go to UrlRouter. Its result decides whether the WebView still loads the URL.
            return UrlRouter.route(activity, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            {
                String msg = "onPageStarted " + url;
                LogFacade.delegate.debug("TagFragment", msg);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            {
                String msg = "onPageFinished " + url;
                LogFacade.delegate.debug("TagFragment", msg);
            }
            super.onPageFinished(view, url);
        }
    }

    @Override
    public Options getWebOptions() {
        return WebConfig.OPTIONS.create(this);
    }

    /**
     * Inflates the progress overlay on first use and adds it to the fragment's root view, which is
     * cast to ViewGroup. Later calls reuse it and only update the bar and the percent text. It
     * returns early when the fragment has no view yet or any more.
     */
    private void showUpdateView(Activity activity, int progress) {
       {
            String msg = "showUpdateView " + updateView + " " + progress;
            LogFacade.debug("TagFragment", msg);
        }
        ViewGroup parent = (ViewGroup) getView();
        if(parent == null) {
            return;
        }
        if(updateView == null) {
            updateView = activity.getLayoutInflater().inflate(R.layout.update_fragment_download, parent, false);
            progressBar = updateView.findViewById(R.id.progress);
            progressText = updateView.findViewById(R.id.text);
            parent.addView(updateView);
        }
        updateView.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        progressText.setText(activity.getString(R.string.app_download_process, progress));
    }

    public final void hideUpdateView() {
        Helpers.setVisibility(updateView, View.GONE);
    }

    @Override
    public void onInstalled(AppInfo appInfo) {
        {
            Object[] args = {appInfo.tag, appInfo.md5};
            LogFacade.delegate.debug("TagFragment", "onLightAppSuccess %s %s", args);
        }
        if(getActivity() == null) {
            return;
        }
        // 轻应用已经安装更新成功
        if(appInfo.tag.equals(tag) && appInfo.forceUpdate) {
            loadAppPage();
            hideUpdateView();
        }
    }

    @Override
    public void onError(AppInfo appInfo, Throwable throwable) {
        {
            LogFacade.delegate.error("TagFragment", "onLightAppError ", throwable);
        }
        // 无法下载轻应用
        if(getActivity() != null && appInfo.tag.equals(tag) && appInfo.forceUpdate) {
            hideUpdateView();
        }
    }

    @Override
    public void onProgress(AppInfo appInfo, long bytesRead, long contentLength, boolean done) {
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        // 轻应用本地现有版本已经过期，需要通过服务器下载，回调下载进度
        if(appInfo.tag.equals(tag) && appInfo.forceUpdate) {
            // With autoUpdate off, progress for this app keeps the overlay hidden rather than
            // showing it.
            if(!AppService.INSTANCE.autoUpdate) { // 不显示更新进度
                hideUpdateView();
                return;
            }
            int percent;
            // A content length of -1 means the size is unknown and is shown as 0%. Otherwise, 512
            // of 2048 bytes gives 512 * 100 / 2048 = 25. The multiply comes first so integer
            // division does not round every partial value down to 0.
            if(contentLength == -1L) {
                percent = 0;
            } else {
                percent = (int)(bytesRead * 100 / contentLength);
            }
            showUpdateView(activity, percent);
        }
    }
}
