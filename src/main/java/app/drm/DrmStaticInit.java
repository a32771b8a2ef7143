package app.drm;

import com.google.android.exoplayer2.drm.d_2;

public final class DrmStaticInit {
    static {
        // Reading the field makes sure its class gets initialized
        d_2.b_2 emptyReference = d_2.b_2.a;
    }

    /**
     * Both methods do nothing; calling either one first runs this class's static block.
     */
    public static void ensureInitialized() {
        initialize();
    }

    public static void initialize() {}
}
