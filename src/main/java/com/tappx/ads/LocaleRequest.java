/*
 * GET request for locale data. The URL is the locale endpoint read from LocalDataStore plus the
 * device language in upper case, and the response goes to an AdResponseParser. Responses may be
 * cached by the request layer.
 */
package com.tappx.ads;

import android.net.Uri;

import java.util.Locale;
import java.util.Map;

public class LocaleRequest extends AdResult {
    private static final String LANGUAGE_KEY = StringDecryptor.decrypt("Atea2vjkWMaKJqXPDr3CPg");

    private final AdResponseParser source;
    private final String baseUrl;

    public LocaleRequest(AdResponseParser source, RequestResult.Listener responseListener, RequestResult.ErrorListener errorListener) {
        super(responseListener, errorListener);

        this.source = source;
        // The base URL is read once, when the request is built.
        this.baseUrl = LocalDataStore.getLocaleUrl();

        setShouldCache(true);
        setRetryPolicy(new RequestRetryPolicy(10000, 1, 1.0f));
    }

    private String getLanguageCode() {
        Locale locale = Locale.getDefault();

        if (locale == null) {
            // Fallback language code when no default locale is available.
            return "ES";
        }

        // For example "en" becomes "EN"; Locale.US keeps the upper-casing the same whatever the
        // device locale is.
        return locale.getLanguage().toUpperCase(Locale.US);
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public Map getHeaders() {
        return getDefaultHeaders();
    }

    @Override
    public HttpMethod getMethod() {
        return AdResult.HttpMethod.GET;
    }

    @Override
    public String buildUrl() {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

        builder.appendQueryParameter(LANGUAGE_KEY, getLanguageCode());

        return builder.build().toString();
    }

    @Override
    public RequestResult parseResponse(RawResponse response) {
        try {
            return RequestResult.success(source.parse(response));
        } catch (S1 e) {
            return RequestResult.error(new AdRequestException(AdRequestException.ErrorType.PARSE_ERROR));
        }
    }

    public static class LocaleRequestFactory {
        private final AdResponseParser source;

        public LocaleRequestFactory(AdResponseParser source) {
            this.source = source;
        }

        public LocaleRequest create(RequestResult.Listener responseListener, RequestResult.ErrorListener errorListener) {
            return new LocaleRequest(source, responseListener, errorListener);
        }
    }
}
