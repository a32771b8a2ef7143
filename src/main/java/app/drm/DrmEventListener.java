package app.drm;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.Objects;

/**
 * Forwards MediaDrm events to the ExoMediaDrm listener, naming the FrameworkMediaDrm as their source.
 */
public final class DrmEventListener implements MediaDrm.OnEventListener {
    public final FrameworkMediaDrm frameworkMediaDrm;
    public final ExoMediaDrm.OnEventListener listener;

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int eventType, int extra, byte[] data) {
        // Throws NullPointerException if the listener was built without a FrameworkMediaDrm.
        Objects.requireNonNull(frameworkMediaDrm);
        listener.onEvent(frameworkMediaDrm, sessionId, eventType, extra, data);
    }

    public DrmEventListener(FrameworkMediaDrm frameworkMediaDrm, ExoMediaDrm.OnEventListener listener) {
        this.frameworkMediaDrm = frameworkMediaDrm;
        this.listener = listener;
    }
}
