/*
 * Holds process-wide interceptor lists that RetrofitBuilder.build copies into every client it
 * builds, and makes the logger that writes HTTP log lines to Logcat under the tag "http".
 */
package app.net2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorRegistry {
    public static final List<Interceptor> appInterceptors = new ArrayList<>();
    public static final List<Interceptor> networkInterceptors = new ArrayList<>();

    public HttpLoggingInterceptor.Logger createLogger() {
        return new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                Log.d("http", message);
            }
        };
    }
}
