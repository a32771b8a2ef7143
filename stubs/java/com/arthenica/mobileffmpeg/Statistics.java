// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Statistics: what ffmpeg reports of a
// run while it goes, here the time of the last frame written.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /** The time (ms) of the last frame written. */
    public int getTime() {
        return time;
    }
}
