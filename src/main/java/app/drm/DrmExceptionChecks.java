/*
 * Static type checks that tell whether a throwable is the platform's NotProvisionedException or
 * DeniedByServerException, subclasses included.
 */
package app.drm;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;

public final class DrmExceptionChecks {
    public static boolean isNotProvisionedError(Throwable e) {
        return e instanceof NotProvisionedException;
    }

    public static boolean isDeniedByServerError(Throwable e) {
        return e instanceof DeniedByServerException;
    }
}
