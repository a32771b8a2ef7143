/*
 * Static entry points for preparing, acquiring and releasing sessions on a DrmSessionManager, none
 * of which calls into the manager, so they have no side effects on it.
 */
package app.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/**
 * Every method is a no-op. acquireSession ignores its arguments and always returns the field
 * DrmSessionManager.DrmSessionReference.EMPTY.
 */
public final class DrmSessionHelper {
    public static void prepareSession(DrmSessionManager drmSessionManager) {}

    public static DrmSessionManager.DrmSessionReference acquireSession(
        DrmSessionManager drmSessionManager,
        Looper looper,
        DrmSessionEventListener.EventDispatcher eventDispatcher,
        Format format
    ) {
        // EMPTY is an interface constant, so every caller gets the same reference whatever looper,
        // dispatcher or format it passes.
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void releaseSession(DrmSessionManager drmSessionManager) {}
}
