/*
 * Retrofit calls for the two popup POST endpoints. Each takes a prebuilt JSON body and returns the
 * raw response body for ActionHelper to parse.
 */
package popup.ui;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PopupApi {

    /**
     * 获取弹窗活动
     */
    @POST("outwardaccess/popuppageConfig/getPopups")
    Call<ResponseBody> getPopups(@Body RequestBody body);

    /**
     * 关闭弹窗
     */
    @POST("outwardaccess/popuppageConfig/closePopups")
    Call<ResponseBody> closePopups(@Body RequestBody body);

}
