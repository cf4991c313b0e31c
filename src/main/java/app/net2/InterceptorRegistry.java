package app.net2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import k.y;

public class InterceptorRegistry {
    /**
     * Global lists read by every RetrofitBuilder.build; each build copies them before iterating.
     */
    public static final List<y> appInterceptors = new ArrayList<>();
    public static final List<y> networkInterceptors = new ArrayList<>();

    public k.o0.a.b createLogger() {
        return new k.o0.a.b() {

            @Override
            public void a(String message) {
                Log.d("http", message);
            }
        };
    }
}
