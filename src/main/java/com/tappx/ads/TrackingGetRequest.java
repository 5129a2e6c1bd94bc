/*
 * Sends a tracking URL as a bodyless GET request that is never cached. Only a 200 status counts as
 * success, with a null payload; any other status becomes a TRACK_ERROR AdRequestException.
 */
package com.tappx.ads;

import java.util.Map;
import java.util.TreeMap;

public class TrackingGetRequest extends BaseRequest {
    private final String url;

    public TrackingGetRequest(String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.url = url;
        setShouldCache(false);
        setRetryPolicy(new RetryPolicy(10000, 0, 1.0F));
    }

    @Override public BaseRequest.Method getMethod() {
        return BaseRequest.Method.GET;
    }

    @Override public String getUrl() {
        return url;
    }

    @Override public Map getHeaders() {
        // Sends no extra headers. The empty map uses case-insensitive ordering, so a lookup by key
        // matches whatever the letter case.
        return new TreeMap(String.CASE_INSENSITIVE_ORDER);
    }

    @Override public byte[] getBody() {
        return null;
    }

    @Override public Response parseNetworkResponse(HttpResponse response) {
        // Only exactly 200 counts as success, so 204 or any other 2xx status is reported as a
        // tracking error.
        if (response.statusCode == 200) {
            return Response.success(null);
        } else {
            return Response.error(new AdRequestException(AdRequestException.ErrorType.TRACK_ERROR));
        }
    }
}
