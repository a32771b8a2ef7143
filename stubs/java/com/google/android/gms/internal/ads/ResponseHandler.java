// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): fetches the ad server response for a request.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

public interface ResponseHandler {
    ListenableFuture<AdServerResponse> handle(AdRequestInfo info);
}
