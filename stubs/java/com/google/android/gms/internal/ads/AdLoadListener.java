// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): told when a request and its response do not match.
package com.google.android.gms.internal.ads;

public interface AdLoadListener {
    void setRequestMismatch(boolean mismatch);
}
