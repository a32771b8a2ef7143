// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): an ad load error with its code.
package com.google.android.gms.internal.ads;

public class zzehs extends Exception {
    public final int errorCode;

    public zzehs(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
