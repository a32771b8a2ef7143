// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the owner of a stream read in pieces.
package com.google.android.gms.internal.ads;

import java.io.InputStream;

public class JsFileSource {
    public InputStream resource;
}
