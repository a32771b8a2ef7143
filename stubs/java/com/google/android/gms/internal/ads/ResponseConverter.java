// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): turns a rendered ad response into the ad of type T.
package com.google.android.gms.internal.ads;

public interface ResponseConverter<T> {
    T convert(Object rendered);
}
