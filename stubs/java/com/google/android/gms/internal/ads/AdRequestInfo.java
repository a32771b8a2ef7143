// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): what is known of a request before its response is fetched.
package com.google.android.gms.internal.ads;

public class AdRequestInfo {
}
