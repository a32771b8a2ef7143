package app.download;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
    public long totalRead;
    public final Source delegate;
    public final ProgressRequestBody progressRequest;

    public ProgressSource(Source source, ProgressRequestBody progressRequest) {
        super(source);
        this.delegate = source;
        this.progressRequest = progressRequest;
    }

    @Override
    public long read(Buffer buffer, long byteCount) throws IOException {
        // -1 marks end of stream. It is not added to totalRead, but the listener is still told,
        // with done set.
        long bytesRead = this.delegate.read(buffer, byteCount);
        this.totalRead += bytesRead != -1L ? bytesRead : 0L;
        ProgressRequestBody progressRequest = this.progressRequest;
        progressRequest.listener.onProgress(this.totalRead, progressRequest.delegate.contentLength(), bytesRead == -1L);
        return bytesRead;
    }
}
