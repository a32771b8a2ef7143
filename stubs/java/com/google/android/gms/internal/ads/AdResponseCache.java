// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): ad responses kept by request ID.
package com.google.android.gms.internal.ads;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class AdResponseCache {
    public final Map<String, Pair<String, String>> entries = new HashMap<>();
}
