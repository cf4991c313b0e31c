package app.net2;

import e.w.t;

import k.j0;
import k.z;

public class ProgressResponseBody extends j0 {
    public l.h_2 bufferedSource;
    public final j0 delegate;
    public final ProgressListener listener;

    public ProgressResponseBody(j0 delegate, ProgressListener progressListener) {
        this.delegate = delegate;
        this.listener = progressListener;
    }

    @Override
    public long d() {
        return this.delegate.d();
    }

    @Override
    public z e() {
        return this.delegate.e();
    }

    @Override
    public l.h_2 f() {
        // Built once and cached, so repeated f() calls share one ProgressSource and one running
        // byte count.
        if (this.bufferedSource == null) {
            this.bufferedSource = t.l(new ProgressSource(this, this.delegate.f()));
        }
        return this.bufferedSource;
    }
}
