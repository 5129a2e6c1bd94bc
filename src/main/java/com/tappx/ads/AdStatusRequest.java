/*
 * Builds an uncached GET request that reports one ad event's outcome as URL query parameters. Its
 * parameter names and most values are decrypted once into static constants. getUrl combines them
 * with fields from a BannerRequest2, mapping its ad type, reason and result enums through switch
 * helpers. The response body is ignored, and parsing succeeds with a null value. The nested
 * factory binds a UrlProvider, so callers supply only the event data and listeners.
 */
package com.tappx.ads;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

public class AdStatusRequest extends AdResult<Void> {

    /**
     * Each decryptString call runs once during class initialization. The strings ending in Key are
     * used as query parameter names in getUrl, while sourceValue and sdkValue are the fixed values
     * sent with sourceKey and sdkKey.
     */
    private static final String timeKey = AesStringCipher.decryptString("7lAm3cGZz4MMRzfjNT4s5w");
    private static final String sourceKey = AesStringCipher.decryptString("4Z1p2VUaFh9SAWYDUwLnXQ");
    private static final String sourceValue = AesStringCipher.decryptString("WzSy6jsUSuXuoVg1+m4oRWU6BoVrdPrcG2iu5tcTpJUN6XUaBZTjcG8KAA5RcDUo");
    private static final String sdkKey = AesStringCipher.decryptString("iBtzzz04ypQgatJHIsuj8w");
    private static final String sdkValue = AesStringCipher.decryptString("AysxpX05kZ12OnTdkiR7Pw");
    private static final String versionKey = AesStringCipher.decryptString("dBRYu2XC0r7PGBfLSXfWuQ");
    private static final String adTypeKey = AesStringCipher.decryptString("N5gpG7Pxuu+887sz13kNQw");
    private static final String statusKey = AesStringCipher.decryptString("vDU3uKqTEhpzSCM0bocKkA");
    private static final String sizeKey = AesStringCipher.decryptString("PWVgEqXaRFfESLvqHjfIdg");
    private static final String resultKey = AesStringCipher.decryptString("yyiUh8awVIgmdg2WjEr1IQ");
    private static final String reasonKey = AesStringCipher.decryptString("RPfAk50a5Rrr1K4MnNkzIw");
    private static final String dimensionKey = AesStringCipher.decryptString("KtDHWDK/4tLP0ywuCl2D/A");
    private static final String deliveryKey = AesStringCipher.decryptString("iqqDwgt0Du+xDs55Kovgwg");
    private static final String durationKey = AesStringCipher.decryptString("c7Abgvex+z/36SJXyTiOpQ");
    private static final String extraKey = AesStringCipher.decryptString("OZiqevyxiK2oA3U+hCXsRw");

    /**
     * versionValue is the fixed value sent under adTypeKey; the next four are what mapReason
     * returns, one per Reason case.
     */
    private static final String versionValue = AesStringCipher.decryptString("MHbgKyYO5H/uK0grgLrVMixhdJgh1OHfVUl65WCRaxU");
    private static final String timeMeasureValue = AesStringCipher.decryptString("Ik2g7rhiPwNfnnHGv0hBFA");
    private static final String efficiencyValue = AesStringCipher.decryptString("ybXT8PW0RcY6oMyQYsnV6w");
    private static final String badValue = AesStringCipher.decryptString("ADY73fDHPCauwGp+IdTymw");
    private static final String otherValue = AesStringCipher.decryptString("Kcv8ywx7VkEF8v8esg9FjA");

    /**
     * Returned by mapAdType, one constant per listed ad type.
     */
    private static final String bannerValue = AesStringCipher.decryptString("D2jGYycvqpRHq0ZiPJS+fg");
    private static final String interstitialValue = AesStringCipher.decryptString("RU/nbZW2Tqk4GJH3yh5Khw");
    private static final String mrectValue = AesStringCipher.decryptString("s1f6npdjLSFSfEEv57JpAw");
    private static final String rewardedValue = AesStringCipher.decryptString("tDSk4wQAT6OO8YCMiBHWQw");

    /**
     * Returned by mapResponseCode per ResultStatus; unknownValue is used instead when the 400 case
     * has no error message.
     */
    private static final String okValue = AesStringCipher.decryptString("jA74MCdFBn6x6Y+bz4E/Bg");
    private static final String noFillValue = AesStringCipher.decryptString("ZhySHZ6PYGimH5lv5ItB/g");
    private static final String badRequestValue =AesStringCipher.decryptString("kXnBm0S0pgay/QYcuj7I4g");
    private static final String unknownValue = AesStringCipher.decryptString("gMJzf8l9A5IAsyHqjcPKbw");
    private static final String timeoutValue = AesStringCipher.decryptString("bCSYxaXOZ2+QoGYDIRTKEw5WZkmqc8WscVQn4rgKPoY");
    private static final String serverErrorValue =AesStringCipher.decryptString("z+tIXtm+c/nJ+uSOA2/trVRyz9wBq5hy5XRRLk1zoso");
    private static final String badGatewayValue = AesStringCipher.decryptString("RkqQKbek39WsL0SiHWQfcg");
    private static final String unavailableValue = AesStringCipher.decryptString("piGJNSLZQMrGYuATCtsKRgmOegK71ZHOjxHSM1C37us");
    private static final String certErrorValue = AesStringCipher.decryptString("2wrLN+UvMuNavpJD5ZaU6bapkHzQbOJlP+0vGj37mb0");
    private static final String unknownResultValue = AesStringCipher.decryptString("nllq7lAP4AjfyZSQdh0SOg");


    private final UrlProvider urlProvider;
    private final BannerRequest2 adInfo;

    public AdStatusRequest(AdResponse.SuccessListener<Void> listener,
                           AdResponse.ErrorListener errorListener,
                           UrlProvider urlProvider,
                           BannerRequest2 info) {
        // Only stores the URL source and event data that getUrl reads later; nothing is sent here.
        super(listener, errorListener);
        this.urlProvider = urlProvider;
        this.adInfo = info;

        setShouldCache(false);
        setRetryPolicy(new RetryPolicy(10000, 1, 1f));
    }

    private String getBaseUrl() {
        return urlProvider.getUrl();
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public Map getHeaders() {
        // With a case-insensitive TreeMap, a later put of the same name in different case replaces
        // the earlier entry instead of adding a second header.
        Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        headers.put("Content-Encoding", "gzip");
        headers.put("Accept-Encoding", "gzip");

        return headers;
    }

    @Override
    public AdResult.HttpMethod getMethod() {
        return AdResult.HttpMethod.GET;
    }

    /**
     * Rebuilt on every call from the current base URL, so the time parameter holds the current
     * System.currentTimeMillis value and two calls usually differ. Parameters appear in append
     * order, with sourceKey last.
     */
    @Override
    public String getUrl() {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();

        builder.appendQueryParameter(timeKey, String.valueOf(System.currentTimeMillis()));
        // versionKey is always "2" and statusKey always "301", whatever the event.
        builder.appendQueryParameter(versionKey, "2");
        builder.appendQueryParameter(adTypeKey, versionValue);
        builder.appendQueryParameter(statusKey, String.valueOf(301));
        builder.appendQueryParameter(sizeKey, String.valueOf(adInfo.getSize()));
        builder.appendQueryParameter(sdkKey, sdkValue);
        builder.appendQueryParameter(resultKey, mapAdType(adInfo.getAdType()));
        builder.appendQueryParameter(reasonKey, mapReason(adInfo.getReason()));
        // deliveryKey carries the raw duration and durationKey the duration times the multiplier;
        // e.g. duration 1500 with multiplier 2 sends 1500 and 3000.
        builder.appendQueryParameter(deliveryKey, String.valueOf(adInfo.getDuration()));
        builder.appendQueryParameter(dimensionKey, mapResponseCode(adInfo.getResult(), adInfo.getErrorMessage()));
        int multiplier = adInfo.getMultiplier();
        builder.appendQueryParameter(durationKey, String.valueOf(adInfo.getDuration()*multiplier));

        // When getExtra returns null the parameter is left out entirely rather than sent empty.
        String extra = adInfo.getExtra();
        if (extra != null) {
            builder.appendQueryParameter(extraKey, extra);
        }

        builder.appendQueryParameter(sourceKey, sourceValue);

        return builder.build().toString();
    }

    /**
     * A null result throws NullPointerException at the switch, as Java does for a null enum, and
     * unlisted values fall to unknownResultValue. Only the 400 case adds detail: its constant
     * followed by the error message, or by unknownValue when the message is null.
     */
    private String mapResponseCode(ResultStatus result, String error) {

        switch (result) {
            case HTTP_200:
                return okValue;

            case HTTP_204_NOFILL:
                return noFillValue;

            case HTTP_400:
                return badRequestValue + orUnknown(error);

            case HTTP_500:
                return serverErrorValue;

            case HTTP_502:
                return badGatewayValue;

            case HTTP_503:
                return unavailableValue;

            case HTTP_408:
                return timeoutValue;

            case CERTIFICATE_ERROR:
                return certErrorValue;

            default:
                return unknownResultValue;
        }
    }

    private String orUnknown(String error) {
        return error == null ? unknownValue : error;
    }

    /**
     * Reasons outside the listed cases map to null; a null reason throws NullPointerException at
     * the switch.
     */
    private String mapReason(BannerRequest2.Reason reason) {

        switch (reason) {
            case BAD_FUNCTIONALITY:
                return badValue;
            case EFFICIENCY_FUNCTION:
                return efficiencyValue;
            case OTHER:
                return otherValue;
            case SSP_TIME_MEASUREMENT:
                return timeMeasureValue;
            default:
                return null;
        }
    }

    /**
     * Ad types outside the four cases map to null; a null type throws NullPointerException at the
     * switch.
     */
    private String mapAdType(AdType type) {

        switch (type) {
            case BANNER:
                return bannerValue;
            case INTERSTITIAL:
                return interstitialValue;
            case MRECT:
                return mrectValue;
            case REWARDED:
                return rewardedValue;
            default:
                return null;
        }
    }

    /**
     * The network response is never read. success(null) fits the Void result type, and the catch
     * turns any exception from building that result into a PARSE_ERROR.
     */
    @Override
    public AdResponse parseResponse(NetworkResponse networkResponse) {
        try {
            return AdResponse.success(null);
        } catch (Exception ex) {
            return AdResponse.error(new AdRequestException(AdRequestException.ErrorType.PARSE_ERROR));
        }
    }

    /**
     * Holds one UrlProvider, so every request it creates reads the same URL source; create only
     * passes its arguments through.
     */
    public static class AdStatusRequestFactory {
        private final UrlProvider urlProvider;

        public AdStatusRequestFactory(UrlProvider urlProvider) {
            this.urlProvider = urlProvider;
        }

        public AdStatusRequest create(BannerRequest2 adInfo,
                                      AdResponse.SuccessListener<Void> successListener,
                                      AdResponse.ErrorListener errorListener){
            return new AdStatusRequest(successListener, errorListener, urlProvider, adInfo);
        }
    }
}
