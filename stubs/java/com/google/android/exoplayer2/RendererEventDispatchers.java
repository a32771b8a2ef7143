// Stand-in for the listener held by ExoPlayer's AudioRendererEventListener.EventDispatcher and
// VideoRendererEventListener.EventDispatcher (a private field in the served exoplayer-core 2.14.2),
// as app/home/callbacks/DeferredAction kinds 3 and 7 read it.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class RendererEventDispatchers {

    public static final class Audio {
        public AudioRendererEventListener listener;
    }

    public static final class Video {
        public VideoRendererEventListener listener;
    }
}
