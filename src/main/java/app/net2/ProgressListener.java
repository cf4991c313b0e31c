package app.net2;

public interface ProgressListener {
    /**
     * done is true only on the read that returns -1; contentLength comes from the wrapped body's
     * contentLength().
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
