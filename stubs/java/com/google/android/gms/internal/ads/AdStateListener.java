// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): a listener of ad state changes.
package com.google.android.gms.internal.ads;

public interface AdStateListener {
}
