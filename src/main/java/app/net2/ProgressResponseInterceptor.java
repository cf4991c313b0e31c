package app.net2;

import java.io.IOException;

import k.c0;
import k.e0;
import k.i0;
import k.j0;
import k.v;
import k.w;
import k.y;

public class ProgressResponseInterceptor implements y {
    public ProgressListener listener;

    public ProgressResponseInterceptor(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    @Override
    public i0 intercept(y.a chain) throws IOException {
        // The call proceeds first; only the body is swapped, and every other field is carried over
        // unchanged.
        i0 response = chain.e(chain.C());
        // Rebuild the response with the same fields but a progress-reporting body
        e0 request = response.a_4;
        c0 protocol = response.b;
        int code = response.d;
        String message = response.c;
        v handshake = response.e;
        w.a headers = response.f.i();
        j0 body = response.g;
        i0 networkResponse = response.h_4;
        i0 cacheResponse = response.i;
        i0 priorResponse = response.j_3;
        long sentRequestAtMillis = response.k;
        long receivedResponseAtMillis = response.l;
        k.n0.d.c_2 exchange = response.m;
        // Wrapping only stores body and listener; progress is reported later, as the body is read
        // through f().
        ProgressResponseBody progressBody = new ProgressResponseBody(body, this.listener);
        // These checks run before construction, so a negative code or a null request, protocol or
        // message ends with IllegalStateException.
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }
        w builtHeaders = headers.c();
        return new i0(request, protocol, message, code, handshake, builtHeaders, progressBody,
                networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
    }
}
