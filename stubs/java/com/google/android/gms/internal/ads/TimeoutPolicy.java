// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads, not served by
// Maven Central): the timeouts of an ad load.
package com.google.android.gms.internal.ads;

public interface TimeoutPolicy {
}
