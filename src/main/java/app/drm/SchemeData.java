package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

public final class SchemeData implements ExoMediaCrypto {
    public final UUID uuid;
    public final byte[] data;
    public final boolean multiSession;
    /**
     * Worked out once, at class load. True only when Util.MANUFACTURER is "Amazon" and Util.MODEL is "AFTM" or
     * "AFTB".
     */
    public static final boolean isFireTv =
            "Amazon".equals(Util.MANUFACTURER)
                    && ("AFTM".equals(Util.MODEL) || "AFTB".equals(Util.MODEL));

    public SchemeData(UUID uuid, byte[] initData, boolean multiSession) {
        this.uuid = uuid;
        // The array is stored as given, not copied.
        this.data = initData;
        this.multiSession = multiSession;
    }
}
