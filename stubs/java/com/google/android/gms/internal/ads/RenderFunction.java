// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the render step; ads are not rendered here, so the response stands as its own
// rendered ad.
package com.google.android.gms.internal.ads;

import com.google.common.base.Function;

public final class RenderFunction implements Function<Object, Object> {
    public RenderFunction(Object processor) {
    }

    @Override
    public Object apply(Object response) {
        return response;
    }
}
