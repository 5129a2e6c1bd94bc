/*
 * Turns HTTP ad responses into an AdContainer or a TrackingEvent, and copies error metadata from a
 * failed response into an AdRequestException. parseAdResponse first checks one response header
 * against an expected value. parseResponse then reads the JSON body, which holds an array of
 * groups and an optional metadata object. parseAds takes the first group and parseAd takes the
 * first ad in it, building an empty, static, VAST or adapter container according to that ad's type
 * string. Every JSON key and type string is a static constant, decrypted once when the class loads
 * and also handed to other classes through the static getters.
 */
package com.tappx.ads;

import android.webkit.URLUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseParser {

    /**
     * Each constant is decrypted in the static initializer, so an exception thrown by
     * AesStringCipher here makes the whole class fail to initialize, and every later use of
     * AdResponseParser then fails too.
     */
    private static final String REQUEST_TYPE_KEY = AesStringCipher.decryptString("alkSd/cjeMOnRhI1+y0Fgw");

    private static final String FLAG_KEY         = AesStringCipher.decryptString("kZlsOHt4BykwnGQBWo5ciQ");
    private static final String URL_KEY          = AesStringCipher.decryptString("vDgIOL0Ac/85bIB4sUn2dg");
    private static final String EXTRA_KEY        = AesStringCipher.decryptString("VbMgRD4jVg4hNau0Ow7yWHX5dBZylyqDyPIjra0JMrA");

    private static final String TYPE_VALUE       = AesStringCipher.decryptString("1q4Tai3wDb2MQqLGMlXWKA");

    private static final String SIZE_KEY         = AesStringCipher.decryptString("Ypb0Y+Bwk+1t+7smcFdG1A");

    private static final String KEY_J_LOWER   = AesStringCipher.decryptString("599+F93HTw8BiCWqhZvpbg");
    private static final String KEY_K_LOWER   = AesStringCipher.decryptString("5QC143OfnCSHz6Qob48zjw");

    private static final String ADS_KEY          = AesStringCipher.decryptString("5tpnADUSNVMo811vh+0aQg");
    private static final String METADATA_KEY     = AesStringCipher.decryptString("FAWGgUkrk6wF2TCY5+4GUw");
    private static final String NAME_KEY         = AesStringCipher.decryptString("7DIB9zFEPvhrf8IbffiaWw");

    private static final String KEY_O_LOWER = AesStringCipher.decryptString("SqpPvk8irMqN8w+v8tiyLQ");

    private static final String AD_LIST_KEY      = AesStringCipher.decryptString("JdAT7MA9BRnuPDOVrPeeow");
    private static final String KEY_Q_LOWER   = AesStringCipher.decryptString("5QC143OfnCSHz6Qob48zjw");

    private static final String AD_DATA_KEY      = AesStringCipher.decryptString("9t6DMyQu6/layV+6385mYA");
    private static final String TRACKING_KEY     = AesStringCipher.decryptString("R8PyMpqljzVTyo9+cm1FSQ");
    private static final String AD_TYPE_KEY      = AesStringCipher.decryptString("CPmECwoKiVmG+iJ0MlZTGw");
    private static final String CONFIG_KEY       = AesStringCipher.decryptString("IYjaWtJdNVvJ9o4lGEAEPQ");

    private static final String KEY_V_LOWER   = AesStringCipher.decryptString("c/QHsaKZYZo6h3HduZbzJQ");
    private static final String KEY_W_LOWER   = AesStringCipher.decryptString("xw200bKYryB30Zb0Lw7kSw");
    private static final String KEY_X_LOWER   = AesStringCipher.decryptString("E6wP0gQWd6JkjeO3zCufDA");
    private static final String KEY_Y_LOWER   = AesStringCipher.decryptString("uLQdmzsqZKCWVrn/r9NNjw");
    private static final String KEY_Z_LOWER   = AesStringCipher.decryptString("059dRJrrR63BOjtfQhIlBQ");
    private static final String KEY_A = AesStringCipher.decryptString("3A9EbwOoE7xbyGPmGqp52A");
    private static final String KEY_B = AesStringCipher.decryptString("cYSlvP/mLA0HiW8/pxMxwQ");
    private static final String KEY_C = AesStringCipher.decryptString("rZfxquew/M5Ba9XqIDjqkQ");
    private static final String KEY_D = AesStringCipher.decryptString("NxhDsoF69B2eCxJEHadk9g");
    private static final String KEY_E = AesStringCipher.decryptString("8sl8ifXVa98P9pOjHiTQIw");
    private static final String KEY_F = AesStringCipher.decryptString("D2EnG8fXGao6QFzY7BlapA");
    private static final String KEY_G = AesStringCipher.decryptString("Wxh+DaU7vJ/Ds/qxD/OhUA");
    private static final String KEY_H = AesStringCipher.decryptString("S1hjmkAI1bWtp38U5lYUBw");
    private static final String KEY_I = AesStringCipher.decryptString("cWq6l3p0ObCKXB9xQoSknLapkHzQbOJlP+0vGj37mb0");
    private static final String KEY_J = AesStringCipher.decryptString("WgPbUDxGLqxTu7CjclZTSQ");
    private static final String KEY_K = AesStringCipher.decryptString("h/7tvUFOLhOQT6vc/WAZGg");
    private static final String KEY_L = AesStringCipher.decryptString("iXDnEG6Kv3IeeHczUxLzJg");
    private static final String KEY_M = AesStringCipher.decryptString("lRlonuUx36Ak2FTvbHzcZQ");
    private static final String KEY_N = AesStringCipher.decryptString("8WuaXSgkv0houUtzRf104A");
    private static final String KEY_O = AesStringCipher.decryptString("u5leHTASYAUMycMgEnFyag");
    private static final String KEY_P = AesStringCipher.decryptString("hhbhT5xv1dlQaxPkMv4AzQ");
    private static final String KEY_Q = AesStringCipher.decryptString("6urH3DYjXcTrVgipMBth0A");
    private static final String KEY_R = AesStringCipher.decryptString("Tq/6BzgC7QFiD3flm0VWJg");
    private static final String KEY_S = AesStringCipher.decryptString("EeqiGpktqPIo8FqIY5L5Gw");
    private static final String KEY_T = AesStringCipher.decryptString("YAjHRq+5q7vTck0hvKuHgA");

    private static final String ERROR_KEY         = AesStringCipher.decryptString("7EePsbZ+v/huiwXJPx6rIw");
    private static final String ERROR_DETAILS_KEY = AesStringCipher.decryptString("ucQuyztWqSqWKGTCE75v2w");
    private static final String ERROR_TYPE_KEY    = AesStringCipher.decryptString("nTkWl1yrFPucoKRETJ6DHQ");

    private static final String TYPE_STATIC       = AesStringCipher.decryptString("J6xwyZwxZoE3V4vmDtoW2w");
    private static final String TYPE_VAST         = AesStringCipher.decryptString("PlUILcxr/nyrM9B48jcWOQ");
    private static final String TYPE_ADAPTERS     = AesStringCipher.decryptString("93poZZjBiuurmpEnoLn+8A");
    private static final String TYPE_EMPTY        = AesStringCipher.decryptString("OwINE7I1OlDbXaPClfMqJg");

    private static final String KEY_B0_LOWER   = AesStringCipher.decryptString("mTCo2mD8RGR+jqYYIcgGGg");
    private static final String KEY_C0_LOWER   = AesStringCipher.decryptString("SnklviTopxg8rUw1qe9huQ");
    private static final String KEY_D0_LOWER   = AesStringCipher.decryptString("IsQac3UBifGttA0/zH83SQ");
    private static final String KEY_E0_LOWER   = AesStringCipher.decryptString("isNEFYd6QBKimLSheodG3A");
    private static final String KEY_F0_LOWER   = AesStringCipher.decryptString("/0xaQd4fU36shHLAirbAWA");
    private static final String KEY_G0_LOWER   = AesStringCipher.decryptString("VlgWmQxriuiDnjNpJxOIZw");
    private static final String KEY_H0_LOWER   = AesStringCipher.decryptString("LmbEP/YP04RqPPfOy4BFtg");
    private static final String KEY_I0_LOWER   = AesStringCipher.decryptString("iY+32xKgDppGsy4NSG9Tmw");
    private static final String KEY_J0_LOWER   = AesStringCipher.decryptString("4AO9+/bffNdZlCTsoeoM4A");
    private static final String KEY_K0_LOWER   = AesStringCipher.decryptString("K141zQV3TVDSMINMtqBbgw");
    private static final String KEY_L0_LOWER   = AesStringCipher.decryptString("/pAPtCP4GFf2TQ1QfO7g8w");
    private static final String KEY_M0_LOWER   = AesStringCipher.decryptString("SEgJt2Qe5N3fpJrWFHGxzg");
    private static final String KEY_N0_LOWER   = AesStringCipher.decryptString("rHb4DZ+0MlKScZnmiTg3Kw");
    private static final String KEY_O0_LOWER   = AesStringCipher.decryptString("ZdcQA4zSTB+PxiAUlbqxew");
    private static final String KEY_P0_LOWER   = AesStringCipher.decryptString("4TU/AT30/PVqk/A0tuppvg");
    private static final String KEY_Q0_LOWER   = AesStringCipher.decryptString("15l9GLAYX/GtMID//PThxw");
    private static final String KEY_R0_LOWER   = AesStringCipher.decryptString("H2VOgaBnhQN2GC37daSDEA");
    private static final String KEY_S0_LOWER   = AesStringCipher.decryptString("SEgJt2Qe5N3fpJrWFHGxzg");
    private static final String KEY_T0_LOWER   = AesStringCipher.decryptString("rHb4DZ+0MlKScZnmiTg3Kw");
    private static final String KEY_U0_LOWER   = AesStringCipher.decryptString("4AO9+/bffNdZlCTsoeoM4A");
    private static final String KEY_V0_LOWER   = AesStringCipher.decryptString("5zghjD2jP7jhey+DSp2wzA");
    private static final String KEY_W0_LOWER   = AesStringCipher.decryptString("nnL9BVUNogNF0qVxaZfQFQ");
    private static final String KEY_X0_LOWER   = AesStringCipher.decryptString("7lAm3cGZz4MMRzfjNT4s5w");
    private static final String KEY_Y0_LOWER   = AesStringCipher.decryptString("etxBc7UoPU810uyoZf6JMA");
    private static final String KEY_Z0_LOWER   = AesStringCipher.decryptString("KaML9O+oohrPkP+XCt/qeA");
    private static final String KEY_A0 = AesStringCipher.decryptString("L7a5AOmDstmdyuQyIY1u4Q");
    private static final String KEY_B0 = AesStringCipher.decryptString("lTKrV1vAFbeskFQyiHDojA");
    private static final String KEY_C0 = AesStringCipher.decryptString("5A4KnOkzsjRWJYkKV7UCig");
    private static final String KEY_D0 = AesStringCipher.decryptString("+tXnXFqJe2zuu1ucE9dVDg");
    private static final String KEY_E0 = AesStringCipher.decryptString("5zghjD2jP7jhey+DSp2wzA");
    private static final String KEY_F0 = AesStringCipher.decryptString("xvEU98mIg2Iz6nBzXtrVvQ");
    private static final String KEY_G0 = AesStringCipher.decryptString("d1P32P9E8tbpQFw967B6ng");
    private static final String KEY_H0 = AesStringCipher.decryptString("KnajfonZpiBWV9dFm2tSMQ");
    private static final String KEY_I0 = AesStringCipher.decryptString("b5+gVt92fwMEBNRpZUMkEQ");
    private static final String KEY_J0 = AesStringCipher.decryptString("wGEVQdT2r3WkBcVVjPJqEg");
    private static final String KEY_K0 = AesStringCipher.decryptString("iG+mgBqNtiuZUD3OEMyj7g");
    private static final String KEY_L0 = AesStringCipher.decryptString("Ah+u/12uQZ+1nUQIOBZtqg");
    private static final String KEY_M0 = AesStringCipher.decryptString("2HEMuTmjR4+EVX0MB8ih8w");
    private static final String KEY_N0 = AesStringCipher.decryptString("2/3bra4rQhi93kbl+PLhEQ");
    private static final String KEY_O0 = AesStringCipher.decryptString("On9vlnqJBVhGNFib7K20+w");
    private static final String KEY_P0 = AesStringCipher.decryptString("JA2jep2aMWTSpC9TocOnDg");
    private static final String KEY_Q0 = AesStringCipher.decryptString("WqpiC3zkjOkVOdWtZyCGIQ");
    private static final String KEY_R0 = AesStringCipher.decryptString("7ahsk7vBuhr2tqXy8s8CEw");
    private static final String KEY_S0 = AesStringCipher.decryptString("ua+R+e5hfigBga/YpAvMgg");
    private static final String KEY_T0 = AesStringCipher.decryptString("TpIeqY5wTOn5nxfmmaemDg");
    private static final String KEY_U0 = AesStringCipher.decryptString("2/3bra4rQhi93kbl+PLhEQ");
    private static final String KEY_V0 = AesStringCipher.decryptString("+tXnXFqJe2zuu1ucE9dVDg");
    private static final String KEY_W0 = AesStringCipher.decryptString("5A4KnOkzsjRWJYkKV7UCig");

    /**
     * Set once in the constructor; in parseAd, adFactory supplies the urlResolver used to rewrite
     * static ad URLs.
     */
    private final AdFactory adFactory;
    private final ExtrasFactory extrasFactory;
    private final TrackingFactory trackingFactory;

    public AdResponseParser(AdFactory adFactory, ExtrasFactory extrasFactory,
            TrackingFactory trackingFactory) {
        this.adFactory = adFactory;
        this.extrasFactory = extrasFactory;
        this.trackingFactory = trackingFactory;
    }

    /**
     * The letter in a getter's name does not follow the constant it returns: getKeyA returns
     * KEY_N0, getKeyU returns SIZE_KEY and getKeyAh0 returns CONFIG_KEY. Check the body before
     * choosing a getter for a key.
     */
    public static String getKeyA() {
        return KEY_N0;
    }

    public static String getKeyB() {
        return KEY_O;
    }

    public static String getKeyC() {
        return KEY_O0;
    }

    public static String getKeyD() {
        return KEY_P;
    }

    public static String getKeyE() {
        return KEY_Q;
    }

    public static String getKeyF() {
        return KEY_Q0;
    }

    public static String getKeyG() {
        return KEY_R;
    }

    public static String getKeyH() {
        return KEY_R0;
    }

    public static String getKeyI() {
        return KEY_S;
    }

    public static String getKeyJ() {
        return KEY_S0;
    }

    public static String getKeyK() {
        return KEY_T;
    }

    public static String getKeyL() {
        return KEY_T0;
    }

    public static String getKeyM() {
        return KEY_U0;
    }

    public static String getKeyN() {
        return KEY_B0_LOWER;
    }

    public static String getKeyO() {
        return KEY_C0_LOWER;
    }

    public static String getKeyP() {
        return KEY_D0_LOWER;
    }

    public static String getKeyQ() {
        return KEY_E0_LOWER;
    }

    public static String getKeyR() {
        return KEY_F0_LOWER;
    }

    public static String getKeyS() {
        return KEY_G0_LOWER;
    }

    public static String getKeyT() {
        return KEY_H0_LOWER;
    }

    public static String getKeyU() {
        return SIZE_KEY;
    }

    public static String getKeyV() {
        return KEY_I0_LOWER;
    }

    public static String getKeyW() {
        return KEY_J0_LOWER;
    }

    public static String getKeyX() {
        return KEY_K_LOWER;
    }

    public static String getKeyY() {
        return KEY_K0_LOWER;
    }

    public static String getKeyZ() {
        return KEY_L0_LOWER;
    }

    public static String getKeyAa() {
        return KEY_A;
    }

    public static String getKeyAa0() {
        return KEY_M0_LOWER;
    }

    public static String getKeyAb() {
        return KEY_A0;
    }

    public static String getKeyAb0() {
        return KEY_N0_LOWER;
    }

    public static String getKeyAc() {
        return KEY_B;
    }

    public static String getKeyAc0() {
        return KEY_O0_LOWER;
    }

    public static String getKeyAd() {
        return KEY_B0;
    }

    public static String getKeyAd0() {
        return KEY_P0_LOWER;
    }

    public static String getKeyAe() {
        return KEY_C;
    }

    public static String getKeyAe0() {
        return KEY_R0_LOWER;
    }

    public static String getKeyAf() {
        return KEY_C0;
    }

    public static String getKeyAf0() {
        return KEY_S0_LOWER;
    }

    public static String getKeyAg() {
        return KEY_D;
    }

    public static String getKeyAg0() {
        return KEY_T0_LOWER;
    }

    public static String getKeyAh() {
        return KEY_D0;
    }

    public static String getKeyAh0() {
        return CONFIG_KEY;
    }

    public static String getKeyAi() {
        return KEY_E;
    }

    public static String getKeyAi0() {
        return KEY_U0_LOWER;
    }

    public static String getKeyAj() {
        return KEY_E0;
    }

    public static String getKeyAj0() {
        return KEY_V_LOWER;
    }

    public static String getKeyAk() {
        return KEY_F;
    }

    public static String getKeyAk0() {
        return KEY_V0_LOWER;
    }

    public static String getKeyAl() {
        return KEY_F0;
    }

    public static String getKeyAl0() {
        return KEY_W0_LOWER;
    }

    public static String getKeyAm() {
        return KEY_G0;
    }

    public static String getKeyAm0() {
        return KEY_X_LOWER;
    }

    public static String getKeyAn() {
        return KEY_H;
    }

    public static String getKeyAn0() {
        return KEY_X0_LOWER;
    }

    public static String getKeyAo() {
        return KEY_H0;
    }

    public static String getKeyAo0() {
        return KEY_Y_LOWER;
    }

    public static String getKeyAp() {
        return KEY_I;
    }

    public static String getKeyAp0() {
        return KEY_Y0_LOWER;
    }

    public static String getKeyAq() {
        return KEY_I0;
    }

    public static String getKeyAq0() {
        return KEY_Z_LOWER;
    }

    public static String getKeyAr() {
        return KEY_J;
    }

    public static String getKeyAr0() {
        return KEY_Z0_LOWER;
    }

    public static String getKeyAs() {
        return KEY_J0;
    }

    public static String getKeyAt() {
        return KEY_K;
    }

    public static String getKeyAu() {
        return KEY_K0;
    }

    public static String getKeyAv() {
        return KEY_L;
    }

    public static String getKeyAw() {
        return KEY_L0;
    }

    public static String getKeyAx() {
        return KEY_M;
    }

    public static String getKeyAy() {
        return KEY_M0;
    }

    public static String getKeyAz() {
        return KEY_N;
    }

    /**
     * Any failure is turned into a fresh AdParseException with no cause attached. This covers
     * unparsable JSON, a missing or non-array ads entry, and the AdParseException or JSONException
     * thrown further down. The metadata object is optional, and optJSONObject yields null when it
     * is absent or is not an object.
     */
    private AdContainer parseResponse(HttpResponse response) throws AdParseException {
        try {
            String jsonResponse = response.getBody();

            final JSONObject wrapper = new JSONObject(jsonResponse);
            final JSONArray adsArray = wrapper.getJSONArray(ADS_KEY);
            final JSONObject metadata = wrapper.optJSONObject(METADATA_KEY);

            return parseAds(response, adsArray, metadata);

        } catch (Exception ex) {
            throw new AdParseException();
        }
    }

    /**
     * Entry point for ad responses. Only a response whose type header equals TYPE_VALUE gets
     * parsed. A missing header gives null, TYPE_VALUE.equals(null) is false, and the call throws
     * AdParseException without reading the body.
     */
    public AdContainer parseAdResponse(HttpResponse response) throws AdParseException {
        String type = (String) response.headers.get(REQUEST_TYPE_KEY);

        if (TYPE_VALUE.equals(type)) {
            return parseResponse(response);
        }

        throw new AdParseException();
    }

    /**
     * Builds a tracking event from headers alone, plus an optional body. The URL header must pass
     * URLUtil.isValidUrl, so a missing or empty value throws before anything else is read.
     */
    public TrackingEvent parseTrackingEvent(HttpResponse response) throws AdParseException {
        String trackingUrl = (String) response.headers.get(URL_KEY);
        if (!URLUtil.isValidUrl(trackingUrl)) {
            throw new AdParseException();
        }

        String debug = (String) response.headers.get(FLAG_KEY);
        // Only the exact text "1", in any case, turns the flag on; a missing header or any other
        // value leaves it false.
        boolean debugUrl = "1".equalsIgnoreCase(debug);

        String paramsString = response.getBody();
        // A body shorter than 10 characters is dropped as if absent. For example, "{}" has length
        // 2 and becomes null, while a 10-character body is kept unchanged.
        paramsString = paramsString != null && paramsString.length() < 10 ? null : paramsString;

        // May be null when the header is missing; it goes to TrackingEvent as is.
        String postParams = (String) response.headers.get(EXTRA_KEY);

        return new TrackingEvent(debugUrl, trackingUrl, paramsString, postParams);
    }

    /**
     * Convenience constructor that builds the three factories itself, passing adManager to the
     * AdFactory only.
     */
    public AdResponseParser(AdManager adManager) {
        this(new AdFactory(adManager), new ExtrasFactory(), new TrackingFactory());
    }

    /**
     * Only the first group is read. An empty array throws AdParseException, and any groups after
     * index 0 are ignored.
     */
    private AdContainer parseAds(HttpResponse response, JSONArray ads, JSONObject metadata)
            throws AdParseException, JSONException {

        if (ads.length() < 1) {
            throw new AdParseException();
        }

        return parseAd(ads.getJSONObject(0), metadata);
    }

    /**
     * Reads the group's ad list and builds a container from its first ad only. A missing list, a
     * missing type or a missing required field raises JSONException, which parseResponse turns
     * into AdParseException.
     */
    private AdContainer parseAd(JSONObject group, JSONObject metadata) throws AdParseException, JSONException {
        final JSONArray ads = group.getJSONArray(AD_LIST_KEY);

        if (ads.length() < 1) {
            throw new AdParseException();
        }

        final JSONObject ad = ads.getJSONObject(0);
        final String type = ad.getString(AD_TYPE_KEY);
        AdContainer container;

        // The empty type yields a container with nothing added to its ad list here, which still
        // counts as a successful parse.
        if (TYPE_EMPTY.equals(type)) {
            container = BaseAdFactory.createContainer(group, ad);

        } else if (TYPE_STATIC.equals(type)) {
            container = BaseAdFactory.createContainer(group, ad);

            String url = ad.getString(AD_DATA_KEY);
            // The raw URL from the ad data is passed through the resolver before StaticAd stores
            // it.
            url = adFactory.urlResolver.resolve(url);

            final JSONObject extras = ad.optJSONObject(CONFIG_KEY);
            // The base config sits inside the CONFIG_KEY object under "base_config"; when either
            // level is missing, config is null.
            final JSONObject config = extras != null ? extras.optJSONObject("base_config") : null;
            final StaticAd staticAd = new StaticAd(url);

            // When parseSize returns null the ad gets a 0 x 0 size; otherwise index 0 is the width
            // and index 1 the height.
            int[] size = BaseAdFactory.parseSize(ad.getString(SIZE_KEY));

            if (size != null) {
                staticAd.setWidth(size[0]);
                staticAd.setHeight(size[1]);

            } else {
                staticAd.setWidth(0);
                staticAd.setHeight(0);
            }

            // The config step runs only when a base config exists, but applyExtras below runs
            // every time, even when extras is null.
            if (config != null) {
                AdFactory.applyConfig(staticAd, ad, config);
            }

            AdFactory.applyExtras(staticAd, extras);
            container.getAds().add(staticAd);
        } else if (TYPE_VAST.equals(type)) {
            container = BaseAdFactory.createContainer(group, ad);

            String url = ad.getString(AD_DATA_KEY);
            final VastAd vastAd = new VastAd(url);
            final JSONObject extras = ad.optJSONObject(CONFIG_KEY);
            JSONObject config = extras != null ? extras.optJSONObject("base_config") : null;
            // VAST ads are always marked not cacheable, whatever the config says.
            vastAd.setCacheable(false);

            // Falling back to an empty object means applyBaseConfig and ExtrasFactory.applyConfig
            // never receive null in this branch, unlike the static branch, which skips its config
            // step instead.
            if (config == null) {
                config = new JSONObject();
            }

            // Order: the base config first, then the extras' config, then the extras themselves.
            BaseAdFactory.applyBaseConfig(vastAd, ad, config);
            ExtrasFactory.applyConfig(vastAd, config);

            ExtrasFactory.applyExtras(vastAd, extras);

            container.getAds().add(vastAd);
        } else if (TYPE_ADAPTERS.equals(type)) {
            container = BaseAdFactory.createContainer(group, ad);

            // The tracking object and its events array are required, so their absence aborts the
            // whole parse. A missing count makes optInt return 0, and that 0 is passed to every
            // tracker as loadTimeout.
            final JSONObject trackingData = ad.getJSONObject(TRACKING_KEY);
            final int loadTimeout = trackingData.optInt(TrackingFactory.COUNT_KEY);
            final JSONArray trackers = trackingData.getJSONArray(TrackingFactory.EVENTS_KEY);

            for (int i = 0; i < trackers.length(); i++) {
                // This read sits outside the try below, so an entry that is not a JSON object
                // throws out of parseAd instead of being skipped.
                final JSONObject trackerObject = trackers.getJSONObject(i);
                AdapterInfo trackingData1;

                try {
                    final String typeTracking = trackerObject.getString(TrackingFactory.EVENT_NAME_KEY);
                    // The event name picks a builder. Names A, B and C use createTracking with
                    // true, D, E and F use createSimpleTracking, G uses createTracking with false,
                    // and any other name gives null.
                    if (TrackingFactory.EVENT_TYPE_A.equals(typeTracking)
                                    || TrackingFactory.EVENT_TYPE_B.equals(typeTracking)
                                    || TrackingFactory.EVENT_TYPE_C.equals(typeTracking)) {
                        trackingData1 = TrackingFactory
                                                .createTracking(group, trackerObject, loadTimeout, true);

                    } else if (TrackingFactory.EVENT_TYPE_D.equals(typeTracking)
                                                               || TrackingFactory.EVENT_TYPE_E.equals(typeTracking)
                                                               || TrackingFactory.EVENT_TYPE_F.equals(typeTracking)) {
                        trackingData1 = TrackingFactory
                                                .createSimpleTracking(group, trackerObject, loadTimeout);

                    } else if (TrackingFactory.EVENT_TYPE_G.equals(typeTracking)) {
                        trackingData1 = TrackingFactory
                                                .createTracking(group, trackerObject, loadTimeout, false);

                    } else {
                        trackingData1 = null;
                    }

                } catch (JSONException | AdParseException ex) {
                    trackingData1 = null;
                }

                // Only trackers that were built are added, in array order. A missing tracking URL
                // becomes the empty string through optString, not null.
                if (trackingData1 != null) {
                    String trackingUrl = trackerObject.optString(TrackingFactory.TRACKING_URL_KEY);
                    trackingData1.setTrackingUrl(trackingUrl);
                    container.getAds().add(trackingData1);
                }
            }
        } else {
            // An unknown type string rejects the response.
            throw new AdParseException();
        }

        // Metadata is applied to every container type that reached this point.
        applyAdExtras(container, metadata);
        return container;
    }

    /**
     * The container name is set only when metadata exists and has the key. A key holding JSON null
     * goes through optString with a null fallback.
     */
    private void applyAdExtras(AdContainer container, JSONObject metadata) {
        if (metadata != null && metadata.has(NAME_KEY)) {
            String name = metadata.optString(NAME_KEY, null);
            container.setName(name);
        }
    }

    /**
     * Best-effort enrichment of an error from the response body. Every exception is swallowed, so
     * the exception may be left unchanged or partly filled: errorMessage can already be set when a
     * later step fails.
     */
    public void applyResponseExtras(HttpResponse response, AdRequestException adRequestException) {
        try {
            String jsonResponse = response.getBody();

            final JSONObject wrapper = new JSONObject(jsonResponse);
            final JSONObject metadata = wrapper.optJSONObject(METADATA_KEY);

            if (metadata != null) {
                // Reads the same NAME_KEY that applyAdExtras uses as a container name, here as the
                // error message.
                adRequestException.errorMessage = metadata.optString(NAME_KEY, null);
            }

            applyMetadata(wrapper, adRequestException);
        } catch (Exception ignored) {
            // Do nothing
        }
    }

    /**
     * Runs only when the wrapper has an error object. Either field of ErrorDetails may be null
     * when its key is missing.
     */
    private void applyMetadata(JSONObject object, AdRequestException ex) {
        final JSONObject error = object.optJSONObject(ERROR_KEY);
        if (error == null) {
            return;
        }

        final String errorType = error.optString(ERROR_TYPE_KEY, null);
        final String details = error.optString(ERROR_DETAILS_KEY, null);
        ex.details = new AdRequestException.ErrorDetails(errorType, details);
    }

    /**
     * Applies the same steps as the static branch of parseAd, but with no ad JSON (null) and with
     * config applied unconditionally, even when null.
     */
    public void applyConfigs(StaticAd ad, JSONObject config, JSONObject params) {
        AdFactory.applyConfig(ad, null, config);
        AdFactory.applyExtras(ad, params);
    }

    /**
     * Applies the same three steps as the VAST branch of parseAd in the same order, but passes
     * config as given, without the empty-object default.
     */
    public void applyVastConfigs(VastAd ad, JSONObject config, JSONObject params) {
        BaseAdFactory.applyBaseConfig(ad, null, config);
        ExtrasFactory.applyConfig(ad, config);
        ExtrasFactory.applyExtras(ad, params);
    }
}
