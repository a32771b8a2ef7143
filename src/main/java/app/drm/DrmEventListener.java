package app.drm;

import android.media.MediaDrm;
import android.os.Handler;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.g_2;
import com.google.android.exoplayer2.drm.h_2;

import java.util.Objects;

/**
 * Forwards MediaDrm events to a handler, so they are processed on that handler's thread.
 */
public final class DrmEventListener implements MediaDrm.OnEventListener {
    public final h_2 sessionManager;
    public final g_2.b_2 listener;

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int eventType, int extra, byte[] data) {
        // Throws NullPointerException if the listener was built without a session manager.
        Objects.requireNonNull(sessionManager);
        // listener must be a DefaultDrmSessionManager.b_2, or this throws ClassCastException.
        Handler handler = ((DefaultDrmSessionManager.b_2) listener).this$0.x;
        Objects.requireNonNull(handler);
        // The message carries eventType as what and sessionId as obj; extra and data are dropped.
        handler.obtainMessage(eventType, sessionId).sendToTarget();
    }

    public DrmEventListener(h_2 sessionManager, g_2.b_2 listener) {
        this.sessionManager = sessionManager;
        this.listener = listener;
    }
}
