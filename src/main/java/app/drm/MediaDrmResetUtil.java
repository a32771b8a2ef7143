/*
 * Tests whether a throwable is a MediaDrmResetException, subclasses included.
 */
package app.drm;

import android.media.MediaDrmResetException;

public final class MediaDrmResetUtil {
    public static boolean isMediaDrmResetError(Throwable e) {
        return e instanceof MediaDrmResetException;
    }
}
