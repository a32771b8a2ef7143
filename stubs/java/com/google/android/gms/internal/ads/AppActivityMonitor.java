// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the idle monitor: its timeout task marks the app idle until reset.
package com.google.android.gms.internal.ads;

public class AppActivityMonitor {
    public final Object lock = new Object();
    public boolean idle;
    public final Runnable timeoutTask = () -> {
        synchronized (lock) {
            idle = true;
        }
    };

    public void reset() {
        idle = false;
    }
}
