// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): a request and its response handed in together.
package com.google.android.gms.internal.ads;

public class SharedAdRequest {
    public final String requestString;
    public final String responseString;

    public SharedAdRequest(String requestString, String responseString) {
        this.requestString = requestString;
        this.responseString = responseString;
    }
}
