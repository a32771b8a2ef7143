package app.drm;

import android.media.UnsupportedSchemeException;
import android.util.Log;

import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.e_2;
import com.google.android.exoplayer2.drm.g_2;
import com.google.android.exoplayer2.drm.h_2;

import java.util.UUID;

/**
 * Stateless, so the single INSTANCE is shared.
 */
public final class FrameworkMediaDrmFactory implements g_2.c_2 {
    public static final FrameworkMediaDrmFactory INSTANCE = new FrameworkMediaDrmFactory();

    @Override
    public final g_2 a(UUID uuid) {
        int classInit = h_2.d;
        try {
            try {
                // UnsupportedSchemeException maps to reason 1 and any other exception to reason 2.
                // The outer catch takes both, so this method never throws them.
                return new h_2(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new UnsupportedDrmException(1, e);
            } catch (Exception e) {
                throw new UnsupportedDrmException(2, e);
            }
        } catch (UnsupportedDrmException e) {
            // Fall back to a placeholder DRM when the framework one can't be created
            String uuidString = String.valueOf(uuid);
            // 53 is the length of the fixed text plus the final period. A 36-character UUID string
            // gives 89.
            int capacity = uuidString.length() + 53;
            Log.e("FrameworkMediaDrm",
                    new StringBuilder(capacity).append("Failed to instantiate a FrameworkMediaDrm for uuid: ")
                            .append(uuidString).append(".").toString());
            // Callers always get a non-null g_2 and cannot tell from it whether the framework DRM
            // was created.
            return new e_2();
        }
    }
}
