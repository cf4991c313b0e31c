package app.net2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressResponseInterceptor implements Interceptor {
    public ProgressListener listener;

    public ProgressResponseInterceptor(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The call proceeds first; only the body is swapped, and every other field is carried over
        // unchanged.
        Response response = chain.proceed(chain.request());
        // Wrapping only stores body and listener; progress is reported later, as the body is read
        // through source().
        ProgressResponseBody progressBody = new ProgressResponseBody(response.body(), this.listener);
        // Rebuild the response with the same fields but a progress-reporting body
        return response.newBuilder().body(progressBody).build();
    }
}
