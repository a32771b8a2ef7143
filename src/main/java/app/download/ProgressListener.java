/*
 * Receives the running byte count, the expected length and whether the stream ended.
 */
package app.download;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
