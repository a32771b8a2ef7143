// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): loads an ad response given as text (JSON here) for a request.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStringLoader {
    public final Object requestHolder;
    public final Object listener;
    public final Object component;

    public AdStringLoader(Object requestHolder, Object listener, Object component) {
        this.requestHolder = requestHolder;
        this.listener = listener;
        this.component = component;
    }

    public JSONObject parse(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public ListenableFuture<AdServerResponse> load(String request, JSONObject response) {
        return Futures.immediateFuture(new AdServerResponse(request, response));
    }

    /** The "request_id" of a JSON ad string or response, or null. */
    public static String extractRequestId(String adString) {
        try {
            return new JSONObject(adString).optString("request_id", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
