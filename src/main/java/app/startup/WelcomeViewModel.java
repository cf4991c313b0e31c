/*
 * Performs splash-screen startup work and fetches a time-limited advertisement image. loadSplash
 * updates the built-in app version, checks for updates, auto-logs-in role-1 users and asks
 * fetchAdFile for a ready ad file, then emits a SplashResult; when no file is returned it pads
 * startup to at least one second. fetchAdFile posts a JSON request for the start-page config,
 * checks the ad's date window and display rules, and returns a file only when it already exists on
 * disk, otherwise starting a background download so a later call can find it. onLoadError posts a
 * failed result to splashState, and onCleared disposes the shared CompositeDisposable.
 */
package app.startup;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.advertisement.AdResult;
import com.tencent.mmkv.MMKV;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import e.w.Helpers;

import app.log.LogFacade;
import app.net2.ApiException;
import app.net.client.RetrofitBuilder;
import app.install.AppService;
import module.net.core.error.ServerException;
import app.startpage.StartPageApi;
import app.login.LoginService;

import io.reactivex.Completable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

@NBSInstrumented
public class WelcomeViewModel extends AndroidViewModel {

    /**
     * Receives a default SplashResult from onLoadError, whose success is false.
     */
    public final MutableLiveData<SplashResult> splashState = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    public WelcomeViewModel(Application app) {
        super(app);
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }

    /**
     * startTime must be a SystemClock.elapsedRealtime reading, because the remaining delay below
     * is measured against that clock.
     */
    public void loadSplash(long startTime, ObservableEmitter<SplashResult> emitter) throws Exception {
        File file = null;
        try {
            LogFacade.debug("WelcomeViewModel", "boot start");
            AppService appService = AppService.INSTANCE;
            appService.updateBuildInVersion(getApplication(), 101L, false);//内置应用版本
            appService.checkUpdate(getApplication(), "https://api.example/extmobile/appresources/ircsapp/lightapp/app_list.json");

            if (UserRepository.getRole() == 1) {
                LoginService.getInstance(getApplication()).autoLogin();
            }
            file = fetchAdFile();
        } catch (Exception e) {
            // Any failure in the steps above is logged and swallowed, so a result is still
            // emitted, with file null if the ad step did not finish.
            LogFacade.delegate.warn("WelcomeViewModel", "", e);
        }
        if (file == null) {
            // Example: started 200 ms ago, time becomes 800 and the thread sleeps 800 ms; started
            // 1500 ms ago, time is -500 and there is no sleep. With an ad file the padding is
            // skipped.
            long time = 1000;//最短的启动时间
            time -= SystemClock.elapsedRealtime() - startTime;
            if (time > 0) {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException ignored) {
                }
            }
        }
        LogFacade.debug("WelcomeViewModel", "boot finish");
        // success is true on this path whether or not a setup step failed; only onLoadError yields
        // the false default.
        emitter.onNext(SplashResult.of(true, file));
    }

    public void onLoadError(Throwable e) throws Exception {
        splashState.postValue(new SplashResult());
    }

    public File fetchAdFile() throws Exception {
        RetrofitBuilder builder = RetrofitBuilder.createDefault();
        // A fixed base URL replaces the default, and BODY logging records full request and
        // response bodies.
        builder.baseUrl = "https://api.example";
        builder.logLevel = HttpLoggingInterceptor.Level.BODY;
        Retrofit retrofit = builder.build();

        // The request body is the JSON {"apptypeId":1}, sent as UTF-8 application/json.
        JSONObject object = new JSONObject();
        object.put("apptypeId", 1);
        Response<ResponseBody> response = retrofit.create(StartPageApi.class)
                .fetchStartPageConfig(RequestBody.create(NBSJSONObjectInstrumentation.toString(object), MediaType.get("application/json; charset=utf-8"))).execute();
        if (!response.isSuccessful()) {
            okhttp3.Response raw = response.raw();
            throw new ApiException(raw.code(), raw.message());
        }
        ResponseBody body = response.body();
        if (body == null) {//body是null不应该会走到这一步
            throw new ApiException("ResponseBody is null");
        }
        // string() reads the whole body into memory and closes it, so no separate close is needed.
        String json = body.string();
        AdResult data = NBSGsonInstrumentation.fromJson(new Gson(), json, AdResult.class);
        // An unparsable or empty response is only logged, and the method then returns null.
        if (data == null) {
            LogFacade.delegate.debug("WelcomeViewModel", "get ad ServerDataException");
        } else if ("0".equals(data.code)) {
            AdResult.Data d = data.data;
            if (d != null && !TextUtils.isEmpty(d.androidImg)) {
                long start = Helpers.parseTime(d.startDate);
                long end = Helpers.parseTime(d.endDate);
                long cur = System.currentTimeMillis();
                // The ad applies only while the current time lies within start and end inclusive,
                // both taken from Helpers.parseTime.
                if (start <= cur && cur <= end) {
                    // The name joins the ad id with the hash of the image URL, so a new URL for
                    // the same id maps to a new file. Example: id 7 and hash 12345 give
                    // "img712345".
                    String imgName = "img" + d.id + d.androidImg.hashCode();
                    final File file = new File(new File(getApplication().getFilesDir(), "ad"), imgName);
                    // With frequency 1 an existing file is returned whatever ad_show flag is
                    // stored for this id.
                    if (d.frequency == 1) {
                        if (file.exists()) {
                            return file;
                        }
                    } else {
                        //false表示不要再展示，只需要判断现在的ad是否要显示。如果服务端删除ad，就不判断
                        boolean show = MMKV.defaultMMKV().decodeBool("ad_show" + d.id, true);
                        // A stored ad_show flag of false suppresses this ad and passes the cached
                        // file to Helpers.delete. A missing flag defaults to showing it.
                        if (!show) {
                            Helpers.delete(file);
                            return null;
                        } else if (file.exists()) {
                            return file;
                        }
                    }
                    // Reached when the file is absent; the download runs in the background and
                    // this call still returns null, so the ad can appear only once a later fetch
                    // finds the file.
                    downloadAdImage(d.androidImg, file);
                }
            }
        } else {
            String s = Helpers.errorMessage(getApplication(), new ServerException(data.message));
            LogFacade.delegate.debug("WelcomeViewModel", s);
        }
        return null;
    }

    public void downloadAdImage(String adUrl, File file) {
        LogFacade.delegate.debug("WelcomeViewModel", "downLoadImg ad url:" + adUrl);
        // onErrorComplete discards download failures and the returned Disposable is not kept, so
        // nothing waits for or cancels the download.
        Completable.fromAction(new DownloadAction(adUrl, file))//调度到子线程
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

}
