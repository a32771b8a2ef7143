// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): logs the signals of an ad request.
package com.google.android.gms.internal.ads;

public interface SignalLogger {
}
