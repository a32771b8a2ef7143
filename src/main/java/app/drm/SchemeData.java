package app.drm;

import i6.z_2;

import java.util.UUID;

import p4.b_2;

public final class SchemeData implements b_2 {
    public final UUID uuid;
    public final byte[] data;
    public final boolean multiSession;
    /**
     * Worked out once, at class load. True only when z_2.c is "Amazon" and z_2.d is "AFTM" or
     * "AFTB".
     */
    public static final boolean isFireTv =
            "Amazon".equals(z_2.c)
                    && ("AFTM".equals(z_2.d) || "AFTB".equals(z_2.d));

    public SchemeData(UUID uuid, byte[] initData, boolean multiSession) {
        this.uuid = uuid;
        // The array is stored as given, not copied.
        this.data = initData;
        this.multiSession = multiSession;
    }
}
