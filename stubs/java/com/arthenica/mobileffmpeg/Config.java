// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config: return codes, the signals
// that the ffmpeg processes started by FFmpeg ignore, and the statistics ffmpeg reported last.
package com.arthenica.mobileffmpeg;

import java.util.EnumSet;
import java.util.Set;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static final Set<Signal> ignoredSignals = EnumSet.noneOf(Signal.class);
    static volatile Statistics lastReceivedStatistics = new Statistics(0);

    private Config() {
    }

    public static void ignoreSignal(Signal signal) {
        synchronized (ignoredSignals) {
            ignoredSignals.add(signal);
        }
    }

    public static Statistics getLastReceivedStatistics() {
        return lastReceivedStatistics;
    }

    public static void resetStatistics() {
        lastReceivedStatistics = new Statistics(0);
    }
}
