/*
 * Counts bytes read and passes the total, with the body's length, to the body's listener after
 * every read.
 */
package app.download;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
    public long totalRead;
    public final Source delegate;
    public final ProgressResponseBody body;

    public ProgressSource(Source source, ProgressResponseBody body) {
        super(source);
        this.delegate = source;
        this.body = body;
    }

    @Override
    public long read(Buffer buffer, long byteCount) throws IOException {
        long bytesRead = this.delegate.read(buffer, byteCount);
        // -1 marks end of stream and adds nothing: reads of 8192, 100 and then -1 report 8192,
        // 8292 and 8292, with done true only on the last.
        this.totalRead += bytesRead != -1L ? bytesRead : 0L;
        body.listener.onProgress(this.totalRead, body.delegate.contentLength(), bytesRead == -1L);
        return bytesRead;
    }
}
