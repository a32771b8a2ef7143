// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): holds the parameters of an ad request.
package com.google.android.gms.internal.ads;

public class RequestHolder {
    public final AdRequestParams request;

    public RequestHolder(AdRequestParams request) {
        this.request = request;
    }
}
