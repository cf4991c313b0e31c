package app.interaction;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method takes a prebuilt JSON body, which DocumentViewModel assembles for each endpoint.
 */
public interface FavoritesPraiseApi {

    // 收藏
    @POST("ircs/api/favorites/add")
    Call<ResponseBody> addFavorite(@Body RequestBody body);

    // 点赞
    @POST("ircs/api/praise/add")
    Call<ResponseBody> addPraise(@Body RequestBody body);

    // 取消收藏
    @POST("ircs/api/favorites/remove")
    Call<ResponseBody> removeFavorite(@Body RequestBody body);

    // 取消点赞
    @POST("ircs/api/praise/remove")
    Call<ResponseBody> removePraise(@Body RequestBody body);

}
