// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): an ad server response to a request.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public class AdServerResponse {
    public final String request;
    public final JSONObject body;

    public AdServerResponse(String request, JSONObject body) {
        this.request = request;
        this.body = body;
    }
}
