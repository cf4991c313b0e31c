/*
 * Loads popup campaigns from the server, decides which can be shown now, caches their voice and
 * video files, and reports closed popups. fetchActions runs the list request on a worker thread
 * and fills displayActions. It then triggers media downloads and sends the local action_data
 * broadcast on the main thread. Receivers registered later get that broadcast replayed once
 * popupsLoaded is set. The request methods call Retrofit's blocking execute, so the Rx wrappers
 * here run them off the main thread.
 */
package popup.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.Action.Action;
import com.elvomex.irm.Action.ActionActivity;
import com.elvomex.irm.Action.ActionResult;
import com.elvomex.irm.Action.CloseResult;
import com.tencent.mmkv.MMKV;

import app.startup.FileDownloader;
import app.startup.UserRepository;
import error.AppException;
import app.log.LogFacade;
import app.net2.ApiException;
import app.net.client.RetrofitBuilder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONObject;

@NBSInstrumented
public class ActionHelper {

    public static final ActionHelper INSTANCE = new ActionHelper();

    /**
     * Written on the fetch worker thread and read elsewhere; the copy-on-write list lets readers
     * iterate while it is refilled.
     */
    public final List<Action> displayActions = new CopyOnWriteArrayList<>();

    /**
     * Handle of the current fetch; disposing it when a new fetch starts means only the latest
     * request can reach the success broadcast.
     */
    public Disposable loadTask;

    /**
     * Set false when a fetch starts and true after both lists are processed, telling late
     * receivers whether a broadcast is already due.
     */
    public boolean popupsLoaded = false;

    /**
     * 获取弹窗活动
     */
    public void fetchActions(Context context) {
        if (loadTask != null) {
            loadTask.dispose();
        }
        loadTask = Observable.<Boolean>create(emitter -> {
            popupsLoaded = false;
            // Network or HTTP exceptions thrown here leave through onError and end in
            // logFetchError.
            String response = requestActionList();
            ActionResult result = NBSGsonInstrumentation.fromJson(new Gson(), response, ActionResult.class);
            // A null parse result, for example from an empty body, becomes an ApiException; any
            // code other than "0" becomes an AppException carrying the server message.
            if (result == null) {
                emitter.onError(new ApiException());
            } else if (result.code.equals("0")) {
                filterDisplayActions(context.getApplicationContext(), result.data.showList);
                downloadMissingFiles(context.getApplicationContext(), result.data.downList);
                popupsLoaded = true;
                emitter.onNext(true);
            } else {
                emitter.onError(new AppException(result.message));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // The emitter only ever sends true, so each successful load reaches the
                    // broadcast on the main thread.
                    if (aBoolean) {
                        sendLocalBroadcast(context.getApplicationContext());
                    }
                }, e -> logFetchError(context, e));
    }

    /**
     * Logs the value Helpers.errorMessage returns for the throwable at info level; nothing is
     * retried.
     */
    public static void logFetchError(Context context, Throwable throwable) throws Exception {
        Object errorMessage = e.w.Helpers.errorMessage(context.getApplicationContext(), throwable);
        LogFacade.delegate.info("ActionHelper", "failed to fetch popup!", errorMessage);
    }

    /**
     * 下载展示图片，下载成功时发出true
     */
    public static void loadDisplayImage(Context context, Action action, ObservableEmitter<Boolean> emitter) throws Exception {
        // get() blocks the calling thread until Glide's download-only request finishes; a failed
        // download surfaces as an exception from get() rather than a false emission.
        FutureTarget<File> future = Glide.with(context).downloadOnly().load(action.displayImg).submit();
        emitter.onNext(future.get() != null);
    }

    public void registerActionReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_data");
        // 注册本地广播接收器
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        // Replays the broadcast for a receiver registered after a load finished; otherwise the
        // receiver waits for the next successful fetch.
        if (popupsLoaded) {
            sendLocalBroadcast(context);
        }
    }

    /**
     * 向匹配的接收器派发本地广播
     */
    public final void sendLocalBroadcast(Context context) {
        // The intent carries no extras; it only signals that a load has completed.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_data"));
    }

    public void closePopupAsync(Action action) {
        // Fire-and-forget: closePopup runs on a new thread and onErrorComplete drops any
        // exception, so callers never see failures.
        Completable.fromAction(() -> closePopup(action)).subscribeOn(Schedulers.newThread()).onErrorComplete().subscribe();
    }

    public void onShowResult(Context context, Action action, Boolean showResult) throws Exception {
        if (showResult) {
            showAction(context, action);
        }
    }

    public final void showAction(Context context, Action action) {
        // Guests (empty user id) see a frequency-0 popup only once on this install. For example,
        // id 42 is recorded under actionShowed42 in MMKV, and later calls return early. Logged-in
        // users and other frequencies start the activity every time.
        if (TextUtils.isEmpty(UserRepository.getUserId()) && action.frequency == 0) {
            boolean showed = MMKV.defaultMMKV().decodeBool("actionShowed" + action.id, false);
            if (showed) {
                return;
            }
            MMKV.defaultMMKV().encode("actionShowed" + action.id, true);
        }
        ActionActivity.start(context, action);
    }

    public void saveDownloadedFile(String url, Context context) throws Exception {
        File file = getDownloadFile(context, url);
        FileDownloader.instance.download(url, file);
    }

    public void closePopup(Action action) throws Exception {
        String filename = "";
        // The reported name comes from the media URL matching the display type; for any type
        // outside 0 to 2 it stays empty.
        switch (action.displayType) {
            case 0:
                filename = e.w.Helpers.urlFileName(action.androidImgs);
                break;
            case 1:
                filename = e.w.Helpers.urlFileName(action.voices);
                break;
            case 2:
                filename = e.w.Helpers.urlFileName(action.videos);
                break;
        }

        String userId = UserRepository.getUserId();
        // Guests make no server call, so their closes are not reported.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Request exceptions propagate to the caller; through closePopupAsync they are dropped.
        String body = requestClosePopup(action.id, userId, filename);
        CloseResult result = NBSGsonInstrumentation.fromJson(new Gson(), body, CloseResult.class);
        if (result == null) {
            LogFacade.error("ActionHelper", "failed to close popup!");
        } else if ("0".equals(result.code)) {
            LogFacade.delegate.info("ActionHelper", "success to close popup!");
        } else {
            AppException error = new AppException(result.message);
            LogFacade.delegate.error("ActionHelper", "failed to close popup!", error);
        }
    }

    public final String requestClosePopup(int actionId, String userId, String fileName) throws Exception {
        // Each call builds a new Retrofit client with full request and response body logging.
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://service.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();
        PopupApi service = retrofit.create(PopupApi.class);
        JSONObject json = new JSONObject();
        json.put("popuppageId", actionId);
        json.put("userId", userId);
        json.put("popupName", fileName);
        RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(json), MediaType.get("application/json; charset=utf-8"));
        // Synchronous call: a non-2xx reply becomes an ApiException with the HTTP code and
        // message, and a 2xx reply without a body also throws.
        Response<ResponseBody> response = service.closePopups(body).execute();
        if (response.isSuccessful()) {
            ResponseBody it = response.body();
            if (it != null) {
                return it.string();
            }
            throw new ApiException("ResponseBody is null");
        }
        throw new ApiException(response.raw().code(), response.raw().message());
    }

    public final String requestActionList() throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        builder.baseUrl = "https://service.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();
        PopupApi service = retrofit.create(PopupApi.class);
        JSONObject json = new JSONObject();
        // apptypeId is always "1"; userId is added only for a logged-in user.
        json.put("apptypeId", "1");
        String userId = UserRepository.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            json.put("userId", userId);
        }
        RequestBody body = RequestBody.create(NBSJSONObjectInstrumentation.toString(json), MediaType.get("application/json; charset=utf-8"));
        Response<ResponseBody> response = service.getPopups(body).execute();
        if (response.isSuccessful()) {
            ResponseBody it = response.body();
            if (it != null) {
                return it.string();
            }
            throw new ApiException("ResponseBody is null");
        }
        throw new ApiException(response.raw().code(), response.raw().message());
    }

    /**
     * Rebuilds displayActions from the show list, keeping only actions whose activityRange
     * contains the current app type code. Voice (1) and video (2) actions stay only if their file
     * is already cached. A missing file starts a download, and that action is skipped until a
     * later fetch finds the file.
     */
    public final void filterDisplayActions(Context context, List<Action> list) {
        String appType = getAppTypeCode();
        displayActions.clear();
        for (Action action : list) {
            if (!action.activityRange.contains(appType)) {
                continue;
            }
            switch (action.displayType) {
                default:
                    // Every type other than 1 and 2, type 0 included, displays androidImgs.
                    action.displayImg = action.androidImgs;
                    break;
                case 1:
                    if (!getDownloadFile(context, action.voices).exists()) {
                        downloadFileAsync(context, action.voices);
                        continue;
                    }
                    // Voice popups show voicesImg and play from the cached path; video popups get
                    // only a local path and no displayImg.
                    action.localVoicePath = getDownloadFile(context, action.voices).getPath();
                    action.displayImg = action.voicesImg;
                    break;
                case 2:
                    if (!getDownloadFile(context, action.videos).exists()) {
                        downloadFileAsync(context, action.videos);
                        continue;
                    }
                    action.localVideoPath = getDownloadFile(context, action.videos).getPath();
                    break;
            }
            displayActions.add(action);
        }
    }

    /**
     * Starts downloads for missing voice and video files among range-matching actions of the
     * download list; other display types are ignored here.
     */
    public final void downloadMissingFiles(Context context, List<Action> list) {
        String appType = getAppTypeCode();
        for (Action action : list) {
            if (!action.activityRange.contains(appType)) {
                continue;
            }
            switch (action.displayType) {
                case 1:
                    if (!getDownloadFile(context, action.voices).exists()) {
                        downloadFileAsync(context, action.voices);
                    }
                    break;
                case 2:
                    if (!getDownloadFile(context, action.videos).exists()) {
                        downloadFileAsync(context, action.videos);
                    }
                    break;
            }
        }
    }

    public final void downloadFileAsync(Context context, String url) {
        String msg = "download url:" + url;
        LogFacade.delegate.debug("ActionHelper", msg);
        // onErrorComplete swallows failures; a later fetch that still finds no file starts the
        // download again.
        Completable.fromAction(() -> saveDownloadedFile(url, context))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Maps a URL to cache/download/<hashCode>. For example, "a" has hashCode 97, giving
     * cache/download/97. Hash codes can be negative, so a name may begin with a minus sign.
     */
    public final File getDownloadFile(Context context, String url) {
        File directory = new File(context.getCacheDir(), "download");
        String hash = String.valueOf(url.hashCode());
        return new File(directory, hash);
    }

    /**
     * 根据用户角色取应用类型编号
     */
    public final String getAppTypeCode() {
        // Role 1 maps to "0", role 2 to "1", and every other role to "2".
        int role = UserRepository.getRole();
        if (role == 1) {
            return "0";
        } else if (role == 2) {
            return "1";
        } else {
            return "2";
        }
    }
}
