/*
 * Declares one POST endpoint for the start page configuration; its leading slash makes Retrofit
 * resolve it from the base URL's host root, ignoring any base path.
 */
package app.startpage;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 启动页
 */
public interface StartPageApi {

    @POST("/outwardaccess/startpageConfig/getStartPageConfig")
    Call<ResponseBody> fetchStartPageConfig(@Body RequestBody body);

}
