/*
 * Counts the bytes that pass through the wrapped source and reports the running total after each
 * read.
 */
package app.net2;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {
    public long bytesRead = 0;
    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody progressResponseBody, Source source) {
        super(source);
        this.responseBody = progressResponseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // End of stream adds nothing: reads of 100, 50 and then -1 report 100, 150 and 150, and
        // only the last has done true.
        this.bytesRead += read != -1 ? read : 0;
        responseBody.listener.onProgress(this.bytesRead, responseBody.delegate.contentLength(), read == -1);
        return read;
    }
}
