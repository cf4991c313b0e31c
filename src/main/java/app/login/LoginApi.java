/*
 * Retrofit declarations for the login endpoints, all POST and all returning the raw ResponseBody
 * for callers to parse themselves. Most take a JSON body built by LoginService.toJsonBody. The
 * manager token login sends no body, only the saved token in the AccessToken header.
 */
package app.login;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginApi {

    @POST("ircs/api/investor/login")
    Call<ResponseBody> investorLogin(@Body RequestBody body);

    @POST("ircs/api/investor/validatecode")
    Call<ResponseBody> investorValidateCode(@Body RequestBody body);

    @POST("ircs/api/investor/validCodeLogin")
    Call<ResponseBody> investorValidCodeLogin(@Body RequestBody body);

    @POST("ircs/api/investor/tokenLogin")
    Call<ResponseBody> investorTokenLogin(@Body RequestBody body);

    @POST("ircs/executive/manager/login")
    Call<ResponseBody> managerLogin(@Body RequestBody body);

    @POST("ircs/executive/manager/validCode")
    Call<ResponseBody> managerValidCode(@Body RequestBody body);

    @POST("ircs/executive/manager/tokenLogin")
    Call<ResponseBody> managerTokenLogin(@Header("AccessToken") String accessToken);
}
