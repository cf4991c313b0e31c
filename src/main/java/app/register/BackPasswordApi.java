/*
 * Retrofit interface that posts a JSON body to the reset-password endpoint and returns the raw
 * response body.
 */
package app.register;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BackPasswordApi {
    /** 重置密码 */
    @POST("ircs/api/investor/getBackPassword")
    Call<ResponseBody> requestBackPassword(@Body RequestBody body);
}
