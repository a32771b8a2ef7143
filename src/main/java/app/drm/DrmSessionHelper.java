package app.drm;

import android.os.Looper;

import com.google.android.exoplayer2.drm.c_2;
import com.google.android.exoplayer2.drm.d_2;
import com.google.android.exoplayer2.n_2;

/**
 * Every method is a no-op. acquireSession ignores its arguments and always returns the field
 * d_2.b_2.a.
 */
public final class DrmSessionHelper {
    public static void prepareSession(d_2 drmSession) {}

    public static d_2.b_2 acquireSession(
        d_2 drmSession,
        Looper looper,
        c_2.a_2 eventDispatcher,
        n_2 format
    ) {
        return d_2.b_2.a;
    }

    public static void releaseSession(d_2 drmSession) {}
}
