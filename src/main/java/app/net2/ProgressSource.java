package app.net2;

import java.io.IOException;

import l.k_2;
import l.y;

public class ProgressSource extends k_2 {
    public long bytesRead = 0;
    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody progressResponseBody, y source) {
        super(source);
        this.responseBody = progressResponseBody;
    }

    @Override
    public long c(l.e_2 sink, long byteCount) throws IOException {
        long read = a.c(sink, byteCount);
        // A read of -1 marks the end and adds nothing, so bytesRead stays the real total.
        this.bytesRead += read != -1 ? read : 0;
        ProgressResponseBody progressResponseBody = this.responseBody;
        // Called on every read, including the final one with done true.
        progressResponseBody.listener.onProgress(this.bytesRead, progressResponseBody.delegate.d(), read == -1);
        return read;
    }
}
