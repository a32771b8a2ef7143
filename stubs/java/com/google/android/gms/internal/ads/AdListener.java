// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads, not served by
// Maven Central): a listener told that its listeners are to be notified.
package com.google.android.gms.internal.ads;

public interface AdListener {
    void notifyListeners();
}
