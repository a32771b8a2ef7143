// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads, not served by
// Maven Central): handles ad load errors.
package com.google.android.gms.internal.ads;

public interface ErrorHandler {
}
