/*
 * Wraps an OkHttp response body so that reading it reports download progress: length and type come
 * from the delegate, and source() hands out a buffered ProgressSource that calls the listener on
 * each read.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public BufferedSource cachedSource;
    public final ResponseBody delegate;
    public final ProgressListener listener;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener progressListener) {
        super();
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
        // Built once and cached, so every caller reads through the same ProgressSource; a fresh
        // one would count from 0 again.
        if (cachedSource == null) {
            BufferedSource source = this.delegate.source();
            this.cachedSource = Okio.buffer(new ProgressSource(source, this));
        }
        BufferedSource result = cachedSource;
        Intrinsics.checkNotNull(result);
        return result;
    }
}
