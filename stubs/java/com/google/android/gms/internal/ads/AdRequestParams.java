// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the parameters of an ad request.
package com.google.android.gms.internal.ads;

public class AdRequestParams {
    public final String adString;
    public final SharedAdRequest sharedRequest;

    public AdRequestParams(String adString, SharedAdRequest sharedRequest) {
        this.adString = adString;
        this.sharedRequest = sharedRequest;
    }
}
