package app.install;

import cn.elvomex.app.AppInfo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * APP接口描述
 */
public interface AppApi {
    /**
     * 获取应用列表
     * @param url url
     * @return 应用列表
     */
    @GET
    Call<List<AppInfo>> fetchAppList(
            @Url String url
    );

    /**
     * 下载资源
     * @param url url
     * @return 响应包
     */
    @GET
    @Streaming
    Call<ResponseBody> fetchPackage(
            @Url String url
    );
}
