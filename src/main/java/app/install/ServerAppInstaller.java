/*
 * Brings the locally installed apps in line with the list served at the configured URL. On
 * subscription it fetches the list and compares each entry by tag with the local database. For
 * each app that is new or changed, it downloads the package into the cache dir, checks its MD5,
 * unzips it into the app's directory, saves the record and deletes the zip. Each app runs in its
 * own try block, so one failure is reported to listeners and the loop moves on. Success, failure
 * and progress notices are all posted to the main thread, and true is emitted once the whole list
 * has been processed.
 */
package app.install;

import android.content.Context;

import app.log.LogFacade;
import app.net.client.RetrofitBuilder;
import app.net2.ApiException;
import app.net2.ProgressResponseInterceptor;

import cn.elvomex.app.AppInfo;
import cn.elvomex.db.AppDatabase;

import com.tencent.mmkv.MMKV;

import e.w.Helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 安装服务器的轻应用
 * <p></p>
 */
public class ServerAppInstaller implements ObservableOnSubscribe<Boolean> {
    public final AppService manager;
    public final Context context;
    public ServerAppInstaller(AppService manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws IOException {
        // The URL stored under this MMKV ID serves as both the Retrofit base URL and the full
        // request URL, because fetchAppList takes it through @Url.
        String baseUrl = MMKV.mmkvWithID("AppService").decodeString("ConfigUrl");
        Response<List<AppInfo>> r = RetrofitBuilder.createDefault()
                .setBaseUrl(baseUrl)
                .build()
                .create(AppApi.class)
                .fetchAppList(baseUrl)
                .execute(); // 这里Retrofit提供了同步请求的方式
        // This throw is outside the per-app try, so it ends the whole run. Observable.create
        // passes the exception to the subscriber's onError, and true is never emitted.
        if(!r.isSuccessful()) { // 请求失败
            throw new ApiException(r.code(), r.message());
        }
        List<AppInfo> appList = r.body();
        // A missing or empty list also counts as a failure, so a run that checked no apps never
        // reports true.
        if(appList == null || appList.isEmpty()) {
            throw new ApiException();
        }
        AppDao localDao = AppDatabase.getInstance(context).getAppDao();
        // Local records keyed by tag, looked up once for each server app below.
        HashMap<String, AppInfo> localMap = localDao.getAppMap();
        for(AppInfo info : appList) {
            try {
                // 比对版本
                AppInfo localInfo = localMap.get(info.tag);
                if(localInfo != null) { // 本地存在
                    // An app is skipped when the MD5 matches or the local createDate is the same
                    // or later. For example, local 200 against server 150 is skipped even if the
                    // MD5 differs, while local 100 against server 150 with a different MD5
                    // downloads. A tag with no local record always downloads.
                    if(localInfo.md5.equals(info.md5) || localInfo.createDate >= info.createDate) {
                        // md5值相等，或本地版本更新
                        LogFacade.delegate.info("AppService", "The local and server app(%s) are the same.", new Object[]{localInfo.tag});
                        continue;
                    }
                }
                // 下载
                LogFacade.delegate.info("AppService", "install server app(" + info.tag + ") start");
                // A separate client is built for each app, with a progress interceptor bound to
                // that app's info so each progress report names the right app. @Streaming lets the
                // body be copied to disk as it arrives.
                Response<ResponseBody> response = RetrofitBuilder.createDefault()
                        .setBaseUrl(info.appPackageDownloadUrl)
                        .addInterceptor(new ProgressResponseInterceptor(new DownloadProgressListener(manager, info)))
                        .build()
                        .create(AppApi.class)
                        .fetchPackage(info.appPackageDownloadUrl)
                        .execute();
                if(!response.isSuccessful()) { // 请求失败
                    throw new ApiException(response.code(), response.message());
                }
                ResponseBody responseBody = response.body();
                if(responseBody == null) {
                    throw new ApiException("ResponseBody is null?");
                }
                // The zip name joins the tag with the hash code of the MD5 string. For example,
                // tag "news" becomes "news_" plus that int plus ".zip". Opening it with append
                // false replaces any leftover file of that name.
                File dir = context.getCacheDir(), file = new File(dir, info.tag + "_" + info.md5.hashCode() + ".zip");
                { // 读取文件
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    try {
                        inputStream = responseBody.byteStream();
                        Helpers.ensureDir(dir);
                        fileOutputStream = new FileOutputStream(file, false);
                        // Copies in chunks of up to 1 KB until read returns -1 at end of stream,
                        // writing only the bytes actually read.
                        while ((length = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                    } finally {
                        // Each close is guarded on its own, so one failing close still lets the
                        // others run, and no close error replaces an exception thrown by the copy.
                        if (inputStream != null) {
                            try { // 此处不应对进行IOException异常抛出
                                inputStream.close();
                            } catch (Exception ignored) {}
                        }
                        if (fileOutputStream != null) {
                            try { // 此处不应对进行IOException异常抛出
                                fileOutputStream.close();
                            } catch (Exception ignored) {}
                        }
                        try {
                            responseBody.close();
                        } catch (Exception ignored) {}
                    }
                }
                LogFacade.delegate.info("AppService", "download server app(" + info.tag + ") finish");
                // 验证文件
                {
                    // The MD5 is taken over the complete file on disk and checked before anything
                    // is unpacked, so a package that fails the check never reaches the install
                    // directory.
                    String md5 = Helpers.fileMd5(file);
                    // On mismatch the downloaded file is removed and a failure is reported through
                    // the catch below, with no record.
                    if(!md5.equals(info.md5)) {
                        LogFacade.delegate.info("AppService", "The app(" + info.tag + ") package was modified. " +
                                md5 + " and " + info.md5 + " are not equal.");
                        file.delete();
                        throw new ApiException("The app(" + info.tag + ") package md5 does not match.");
                    }
                }
                // 安装
                {
                    // The install directory is resolved from the tag and the new MD5. TagFragment
                    // uses the same call to find the page to load, so the record saved next must
                    // carry this MD5.
                    File destFile = manager.getAppFile(context, info.tag, info.md5);
                    Helpers.ensureDir(destFile);
                    Helpers.unzip(new FileInputStream(file), destFile);
                }
                { // 保存到数据库中
                    AppDao appDao = AppDatabase.getInstance(context).getAppDao();
                    // The record is saved only after the unzip returns, so a failed unpack leaves
                    // the local record as it was and the app is compared again on the next run.
                    appDao.insert(info);
                }
                { // 清空下载的文件
                    file.delete();
                }
                // 通知成功
                Completable.fromAction(new SuccessNotifier(manager, info))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe();
                LogFacade.delegate.info("AppService", "install server app(" + info.tag + ") successful");
            } catch (Exception e) {
                // Any exception for this app, from the download through the insert, ends up here.
                // It is logged and reported to listeners on the main thread, and the loop goes on
                // to the next app.
                LogFacade.delegate.error("AppService", "failed to install server app(" + info.tag + ")", e);
                // 通知失败
                Completable.fromAction(new FailureNotifier(manager, info, e))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
        }
        // Emitted once after every app in the list has been tried, whatever each install's
        // outcome.
        emitter.onNext(true);
    }
}
