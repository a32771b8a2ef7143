// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the SDK's process-wide parts.
package com.google.android.gms.internal.ads;

public final class AdsRuntime {
    public static final AdsRuntime INSTANCE = new AdsRuntime();

    public final AppActivityMonitor activityMonitor = new AppActivityMonitor();
}
