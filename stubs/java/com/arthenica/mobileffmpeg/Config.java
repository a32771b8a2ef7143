// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config: return codes and the signals
// that the ffmpeg processes started by FFmpeg ignore.
package com.arthenica.mobileffmpeg;

import java.util.EnumSet;
import java.util.Set;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static final Set<Signal> ignoredSignals = EnumSet.noneOf(Signal.class);

    private Config() {
    }

    public static void ignoreSignal(Signal signal) {
        synchronized (ignoredSignals) {
            ignoredSignals.add(signal);
        }
    }
}
