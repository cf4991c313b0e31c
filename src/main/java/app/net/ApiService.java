/*
 * Retrofit service that takes the whole request URL per call; @Streaming leaves the body
 * unbuffered.
 */
package app.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

}
