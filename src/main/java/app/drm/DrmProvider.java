package app.drm;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/**
 * Supplies a DrmSessionManager for a given media item.
 */
public interface DrmProvider {
    DrmSessionManager createDrm(MediaItem mediaItem);
}
