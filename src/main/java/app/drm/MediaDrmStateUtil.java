package app.drm;

import android.media.MediaDrm;

import java.util.Objects;

public final class MediaDrmStateUtil {
    public static boolean isMediaDrmStateError(Throwable e) {
        return e instanceof MediaDrm.MediaDrmStateException;
    }

    /**
     * The argument must be a MediaDrmStateException, or the cast throws; check
     * isMediaDrmStateError first.
     */
    public static int getDiagnosticErrorCode(Throwable mediaDrmError) {
        String diagnosticInfo = ((MediaDrm.MediaDrmStateException) mediaDrmError).getDiagnosticInfo();
        int errorCode = 0;
        // The diagnostic info ends with "_<code>", or "_neg_<code>" for negative codes
        if (diagnosticInfo != null) {
            // The limit of -1 keeps trailing empty parts. "x_neg_42" gives -42, "x_17" gives 17,
            // and "x_" leaves 0.
            String[] parts = diagnosticInfo.split("_", -1);
            int length = parts.length;
            if (length >= 2) {
                String digits = parts[length - 1];
                boolean isNegative = length >= 3 && "neg".equals(parts[length - 2]);
                try {
                    Objects.requireNonNull(digits);
                    errorCode = Integer.parseInt(digits);
                    if (isNegative) {
                        errorCode = -errorCode;
                    }
                } catch (NumberFormatException e) {}
            }
        }
        // ExoPlayer 2.14.2 has no playback error codes to map it to, so the platform code is returned.
        return errorCode;
    }
}
