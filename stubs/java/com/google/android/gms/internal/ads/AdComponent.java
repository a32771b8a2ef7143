// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the SDK's component that holds the response cache.
package com.google.android.gms.internal.ads;

public interface AdComponent {
    AdResponseCache responseCache();
}
