// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): a listener told that its listeners are to be notified.
package com.google.android.gms.internal.ads;

public interface AdListener {
    void notifyListeners();
}
