// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): hands the fetched request info to the response handler.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class ResponseHandlerFunction implements AsyncFunction<AdRequestInfo, AdServerResponse> {
    public final ResponseHandler handler;

    public ResponseHandlerFunction(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public ListenableFuture<AdServerResponse> apply(AdRequestInfo info) {
        return handler.handle(info);
    }
}
