/*
 * Retrofit interface for the investor endpoints: validating a code, registering, checking whether
 * a phone is registered and sending a verification code. Each method posts the given body and
 * returns the raw ResponseBody, leaving parsing to the callers.
 */
package app.register;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InvestorApi {
    /** 核验验证码 */
    @POST("ircs/api/investor/validatecode")
    Call<ResponseBody> validateCode(@Body RequestBody body);

    /** 注册 */
    @POST("ircs/api/investor/register")
    Call<ResponseBody> register(@Body RequestBody body);

    /** 校验手机号 */
    @POST("ircs/api/investor/phoneexists")
    Call<ResponseBody> checkPhoneExists(@Body RequestBody body);

    /** 发送验证码 */
    @POST("ircs/api/investor/verificationcode")
    Call<ResponseBody> sendVerificationCode(@Body RequestBody body);
}
