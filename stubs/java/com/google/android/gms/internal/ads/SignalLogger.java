// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads, not served by
// Maven Central): logs the signals of an ad request.
package com.google.android.gms.internal.ads;

public interface SignalLogger {
}
