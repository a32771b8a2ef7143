// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the timeouts of an ad load.
package com.google.android.gms.internal.ads;

public interface TimeoutPolicy {
}
