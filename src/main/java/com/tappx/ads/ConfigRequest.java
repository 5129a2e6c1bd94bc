/*
 * Fetches the SDK configuration with a GET request. The URL is the endpoint from EndpointProvider
 * plus a fresh timestamp and fixed query parameters, and gzip headers are sent with it. The
 * response body goes to ConfigParser, and the config's expiry is set to now plus its TTL.
 * ConfigRequestFactory builds requests that share one parser and endpoint provider.
 */
package com.tappx.ads;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

public class ConfigRequest extends AdResult {
    /**
     * Query keys and values are decrypted once, when the class loads.
     */
    private static final String TIMESTAMP_KEY = StringDecryptor.decrypt("7lAm3cGZz4MMRzfjNT4s5w");
    private static final String FIXED_PARAM_KEY = StringDecryptor.decrypt("4Z1p2VUaFh9SAWYDUwLnXQ");
    private static final String FIXED_PARAM_VALUE = StringDecryptor.decrypt("WzSy6jsUSuXuoVg1+m4oRWU6BoVrdPrcG2iu5tcTpJUN6XUaBZTjcG8KAA5RcDUo");
    private static final String FLAG_KEY = StringDecryptor.decrypt("etxBc7UoPU810uyoZf6JMA");
    private static final String EXTRA_PARAM_KEY = StringDecryptor.decrypt("iBtzzz04ypQgatJHIsuj8w");
    private static final String EXTRA_PARAM_VALUE = StringDecryptor.decrypt("AysxpX05kZ12OnTdkiR7Pw");

    private final ConfigParser responseSource;
    private final EndpointProvider urlProvider;

    public ConfigRequest(ConfigParser responseSource, RequestResult.Listener responseListener, RequestResult.ErrorListener errorListener, EndpointProvider urlProvider) {
        super(responseListener, errorListener);
        this.responseSource = responseSource;
        this.urlProvider = urlProvider;

        // Request-level caching is off, so every fetch goes to the network.
        setShouldCache(false);
        setRetryPolicy(new RequestRetryPolicy(10000, 1, 1.0f));
    }

    private String getBaseUrl() {
        return urlProvider.getConfigUrl();
    }

    @Override
    public byte[] getBody() {
        // GET request, so there is no body.
        return null;
    }

    @Override
    public Map getHeaders() {
        // A case-insensitive TreeMap, so a later put under a different letter case replaces this
        // entry instead of adding a second one.
        Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        headers.put("Content-Encoding", "gzip");
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    @Override
    public HttpMethod getMethod() {
        return AdResult.HttpMethod.GET;
    }

    @Override
    public String buildUrl() {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();

        // The current time is added on every call, so two calls build different URLs.
        builder.appendQueryParameter(TIMESTAMP_KEY, String.valueOf(System.currentTimeMillis()));
        builder.appendQueryParameter(FIXED_PARAM_KEY, FIXED_PARAM_VALUE);
        builder.appendQueryParameter(EXTRA_PARAM_KEY, EXTRA_PARAM_VALUE);
        builder.appendQueryParameter(FLAG_KEY, "1");

        return builder.build().toString();
    }

    @Override
    public RequestResult parseResponse(RawResponse response) {
        try {
            // buildUrl() is called again here for the log, so the logged URL carries a new
            // timestamp.
            SdkLog.debug("zEfD4hGYqgGlREP0sIIg/hstxJ7mtJesC+XfeD//U5A", String.valueOf(response.statusCode), buildUrl());

            AdConfig config = responseSource.parse(response.getData());

            // Expiry is absolute wall-clock time; for example a ttl of 3600000 received at time T
            // gives expiresAt T + 3600000.
            config.setExpiresAt(System.currentTimeMillis() + config.getTtl());

            return RequestResult.success(config);
        } catch (Exception e) {
            return RequestResult.error(new AdRequestException(AdRequestException.ErrorType.PARSE_ERROR));
        }
    }

    public static class ConfigRequestFactory {
        private final ConfigParser parser;
        private final EndpointProvider endpointProvider;

        public ConfigRequestFactory(ConfigParser parser, EndpointProvider endpointProvider) {
            this.parser = parser;
            this.endpointProvider = endpointProvider;
        }

        public ConfigRequest create(RequestResult.Listener responseListener, RequestResult.ErrorListener errorListener) {
            return new ConfigRequest(parser, responseListener, errorListener, endpointProvider);
        }
    }
}
