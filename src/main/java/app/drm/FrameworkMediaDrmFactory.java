package app.drm;

import android.util.Log;

import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.UUID;

/**
 * Stateless, so the single INSTANCE is shared.
 */
public final class FrameworkMediaDrmFactory implements ExoMediaDrm.Provider {
    public static final FrameworkMediaDrmFactory INSTANCE = new FrameworkMediaDrmFactory();

    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        try {
            // newInstance maps UnsupportedSchemeException to reason 1 and any other exception to
            // reason 2. The catch takes both, so this method never throws them.
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException e) {
            // Fall back to a placeholder DRM when the framework one can't be created
            String uuidString = String.valueOf(uuid);
            // 53 is the length of the fixed text plus the final period. A 36-character UUID string
            // gives 89.
            int capacity = uuidString.length() + 53;
            Log.e("FrameworkMediaDrm",
                    new StringBuilder(capacity).append("Failed to instantiate a FrameworkMediaDrm for uuid: ")
                            .append(uuidString).append(".").toString());
            // Callers always get a non-null ExoMediaDrm and cannot tell from it whether the framework DRM
            // was created.
            return new DummyExoMediaDrm();
        }
    }
}
