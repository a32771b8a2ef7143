package app.drm;

import com.google.android.exoplayer2.drm.d_2;
import com.google.android.exoplayer2.q_2;

/**
 * Supplies a d_2 for a given q_2 media item.
 */
public interface DrmProvider {
    d_2 createDrm(q_2 mediaItem);
}
