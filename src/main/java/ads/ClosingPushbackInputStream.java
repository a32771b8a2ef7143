/*
 * Wraps a stream with a one-byte pushback buffer, and on close shuts the owner's resource before
 * the wrapped stream.
 */
package ads;

import com.google.android.gms.internal.ads.JsFileSource;
import com.google.common.io.Closeables;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class ClosingPushbackInputStream extends PushbackInputStream {
    public final JsFileSource owner;

    public ClosingPushbackInputStream(JsFileSource owner, InputStream inputStream) {
        super(inputStream, 1);
        this.owner = owner;
    }

    @Override
    public final synchronized void close() throws IOException {
        // Closing quietly swallows failures from the owner's resource, so the wrapped stream is
        // still closed.
        Closeables.closeQuietly(owner.resource);
        super.close();
    }
}
