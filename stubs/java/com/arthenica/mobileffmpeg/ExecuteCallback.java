// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.ExecuteCallback.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {

    /** Called on the main looper when the run ends, with ffmpeg's exit code. */
    void apply(long executionId, int returnCode);
}
