// Stand-in for the private flush state of ExoPlayer's AsynchronousMediaCodecCallback (package-private
// in the served exoplayer-core 2.14.2), as app/home/callbacks/DeferredAction kind 5 reads it.
package com.google.android.exoplayer2.mediacodec;

public abstract class CodecCallbackState {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingFlushCount;

    public abstract void flushInternal();

    public abstract void setInternalException(IllegalStateException e);
}
