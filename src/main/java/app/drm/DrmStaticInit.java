package app.drm;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmStaticInit {
    static {
        // Reading the field makes sure its class gets initialized
        DrmSessionManager.DrmSessionReference emptyReference = DrmSessionManager.DrmSessionReference.EMPTY;
    }

    /**
     * Both methods do nothing; calling either one first runs this class's static block.
     */
    public static void ensureInitialized() {
        initialize();
    }

    public static void initialize() {}
}
