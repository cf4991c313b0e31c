/*
 * Response body that passes length and type through from the wrapped body and reads its bytes
 * through a ProgressSource. The ProgressSource reports each read to the listener held here.
 */
package app.net2;

import e.w.Helpers;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class ProgressResponseBody extends ResponseBody {
    public BufferedSource bufferedSource;
    public final ResponseBody delegate;
    public final ProgressListener listener;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener progressListener) {
        this.delegate = delegate;
        this.listener = progressListener;
    }

    @Override
    public long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one ProgressSource and one running
        // byte count.
        if (this.bufferedSource == null) {
            // ProgressSource receives this body so it can reach the listener and the wrapped
            // body's contentLength on every read.
            this.bufferedSource = Helpers.buffer(new ProgressSource(this, this.delegate.source()));
        }
        return this.bufferedSource;
    }
}
