/*
 * Turns a TappxVastGeneratorRequest into a request URL. buildUrl takes the request's host URL and
 * appends query parameters in a fixed order: platform constants, video settings, SDK environment,
 * session, privacy flags, app and screen data, device location, and network and SIM data. Every
 * value goes through appendParam, which drops null and empty values, so absent data leaves its key
 * out rather than sending it empty. Values come from the request and from the six injected
 * providers.
 */
package com.tappx.ads;

import android.net.Uri;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;

/**
 * Converts an {@link TappxVastGeneratorRequest} into a service URL.
 */
public class VastUrlBuilder {
    /**
     * Each key is resolved once, when the class is initialized, by AesStringCipher.decryptString,
     * and is shared by all instances.
     */
    private static final String firstUnusedParam = AesStringCipher.decryptString("s7DLET7eFDMrmENP6axYGw");
    private static final String tappxKeyParam = AesStringCipher.decryptString("f51auotchhf9fDcyYLVTkg");
    private static final String platformParam = AesStringCipher.decryptString("Bz1jBUDhF36JLsRMB6RYAw");
    private static final String appTypeParam = AesStringCipher.decryptString("fFUwAIFqDplY62eu+9WHJw");
    private static final String userAgentParam = AesStringCipher.decryptString("ChYe7NtYsJ5it5MJ0kItoQ");
    private static final String videoPositionParam = AesStringCipher.decryptString("q2h+D8Y/SjnP3nUEQhxfoA");
    private static final String widthParam = AesStringCipher.decryptString("dguGHfjogzQdAv6N+i2A9Q");
    private static final String heightParam = AesStringCipher.decryptString("403ioRQhS3q64LMOWnJTaw");
    private static final String minDurationParam = AesStringCipher.decryptString("5SWiPXElEm0AswF6W3xycw");
    private static final String maxDurationParam = AesStringCipher.decryptString("cIqGjfW2paQ1r3t5N/jRHQ");
    private static final String videoFormatParam = AesStringCipher.decryptString("/Gd+uFqNYv4f3+U6mJVFBg");
    private static final String buildParam = AesStringCipher.decryptString("7GjiqjQAzZYK8G4/W7aLAA");
    private static final String secondUnusedParam = AesStringCipher.decryptString("Tq/6BzgC7QFiD3flm0VWJg");
    private static final String sessionParam = AesStringCipher.decryptString("KG6txY+dAsHV+aE9vCpHOQ");
    private static final String timestampParam = AesStringCipher.decryptString("PfBt+vrPjDz6GnVPApR/EA");
    private static final String gdprAppliesParam = AesStringCipher.decryptString("wFxvQx38+pSI6Q6/UsP42w");
    private static final String gdprConsentParam = AesStringCipher.decryptString("mgmMeavqQqGW0G+pbpSf4Q");
    private static final String usPrivacyParam = AesStringCipher.decryptString("q5TX8RJUsz0oMPQGfnXQUw");
    private static final String thirdUnusedParam = AesStringCipher.decryptString("khtm/xAwBWzQp10NRXGuqA");
    private static final String appParam = AesStringCipher.decryptString("yNm0QsqWMRGbiH9bMhLDzA");
    private static final String latitudeParam = AesStringCipher.decryptString("GZjthdMn81ANzlcTbqX9Yg");
    private static final String longitudeParam = AesStringCipher.decryptString("9gmlgDLZdlayLsO8AGpbiw");
    private static final String minVastVersionParam = AesStringCipher.decryptString("dR3YPNxA0p6Un7UG4rErkA");
    private static final String appCategoryParam = AesStringCipher.decryptString("fWVQfIeMapiaKE4cGjqMcg");
    private static final String vpaidSupportedParam = AesStringCipher.decryptString("TvZU1Rvy0yIJp28z02v+hg");
    private static final String vpaidVersionParam = AesStringCipher.decryptString("vfWqTQZPwfLV4xsYRN3Zfg");
    private static final String autoplaySoundParam = AesStringCipher.decryptString("fL0DjMba8M1UQKEMyMu7QQ");
    private static final String constantOneParam = AesStringCipher.decryptString("XtRamizxlOhDkoe9dunEiw");
    private static final String omsdkSupportedParam = AesStringCipher.decryptString("pMuT9a1hUBG4G7NgP2DUmA");
    private static final String omsdkPartnerParam = AesStringCipher.decryptString("YAywuQ/BbRCMzCBqx3fUiQ");
    private static final String omsdkVersionParam = AesStringCipher.decryptString("IziLxgTy8EY34O6uOEoXDg");
    private static final String appIdParam = AesStringCipher.decryptString("FQz/c0NdDja4sB5KuGzRcQ");
    private static final String coppaParam = AesStringCipher.decryptString("zWCbTSt7JVZUQ1j5MjSIBQ");
    private static final String appVersionParam = AesStringCipher.decryptString("F5f+VFT8kvidATi3oIYVcA");
    private static final String appPackageParam = AesStringCipher.decryptString("9kNmC9MrcQMYpdJkOgtc6A");
    private static final String screenWidthParam = AesStringCipher.decryptString("oGxeg/SQ32NQZnzfPAweWw");
    private static final String screenHeightParam = AesStringCipher.decryptString("rE18mB9t6DTPclWJK1jFcw");
    private static final String screenDensityParam = AesStringCipher.decryptString("usaIneTWUY0Y/dxkdLQU4A");
    private static final String deviceModelParam = AesStringCipher.decryptString("gHJWZwys4ejNDhQ36Je8vg");
    private static final String networkTypeParam = AesStringCipher.decryptString("FSxbGzM55EDl5NZ/o9QH5Q");
    private static final String sdkVersionParam = AesStringCipher.decryptString("D4woFHqJ+DzQQaM3ZileGw");
    private static final String simCountryParam = AesStringCipher.decryptString("1PVYr1bWWK+ljOjtyJEBVw");
    private static final String simOperatorParam = AesStringCipher.decryptString("9suwPwn+WLUpPD3BVjperw");
    private static final String simOperatorNameParam = AesStringCipher.decryptString("+Jt+IAPBqGywGS/ciLQD8Q");
    private static final String networkOperatorParam = AesStringCipher.decryptString("qIrM1nW8iKgHCSV+09cPYg");
    private static final String networkOperatorNameParam = AesStringCipher.decryptString("07mcOPB5Kn5RU76uWZMDAA");
    private static final String networkCountryParam = AesStringCipher.decryptString("Y2pS89MuwD0NqKFT0ha4Tg");
    /**
     * Seeded with the wall-clock time in milliseconds at class load; nextTimestamp hands out
     * consecutive values from here, shared by all instances.
     */
    private static long timestampCounter = System.currentTimeMillis();
    /**
     * Each provider is queried again on every buildUrl call rather than once at construction.
     */
    private final AppInfo.Provider appInfoProvider;
    private final SessionInfo.Provider deviceProvider;
    private final DeviceNetworkInfo.Provider2 sessionProvider;
    private final SdkInfo.Provider userProvider;
    private final DeviceLocation.LocationProvider viewabilityProvider;
    private final OmsdkInfo.Provider omsdkProvider;

    public VastUrlBuilder(AppInfo.Provider appInfoProvider, SessionInfo.Provider deviceProvider, DeviceNetworkInfo.Provider2 sessionProvider, SdkInfo.Provider userProvider, DeviceLocation.LocationProvider viewabilityProvider, OmsdkInfo.Provider omsdkProvider) {
        this.appInfoProvider = appInfoProvider;
        this.deviceProvider = deviceProvider;
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
        this.viewabilityProvider = viewabilityProvider;
        this.omsdkProvider = omsdkProvider;
    }

    /**
     * Appends nothing; it is the last step of appendAll.
     */
    private void appendExtras(Uri.Builder builder, TappxVastGeneratorRequest request) {
    }

    private void appendSession(Uri.Builder builder) {
        SessionInfo session = this.deviceProvider.get();
        appendParam(builder, sessionParam, session.session);
    }

    /**
     * All seven network and SIM fields come from a single collect call, so they describe one
     * snapshot.
     */
    private void appendAdParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        DeviceNetworkInfo sessionInfo = this.sessionProvider.collect();
        appendParam(builder, networkTypeParam, sessionInfo.type);
        appendParam(builder, simCountryParam, sessionInfo.simCountry);
        appendParam(builder, simOperatorParam, sessionInfo.simOperator);
        appendParam(builder, simOperatorNameParam, sessionInfo.simOperatorName);
        appendParam(builder, networkOperatorParam, sessionInfo.networkOperator);
        appendParam(builder, networkOperatorNameParam, sessionInfo.networkOperatorName);
        appendParam(builder, networkCountryParam, sessionInfo.networkCountry);
    }

    private void appendPrivacy(Uri.Builder builder, TappxVastGeneratorRequest request) {
        // The refresh runs first, but the OM SDK values sent below are read from the request, not
        // from omsdkProvider.
        this.omsdkProvider.refresh();
        // The US privacy and consent strings go as given and are skipped when null or empty; the
        // three boolean checks are always sent as 1 or 0, so gdprApplies false still sends 0.
        appendParam(builder, usPrivacyParam, request.getUsPrivacyString());
        appendParam(builder, gdprAppliesParam, toFlag(request.gdprApplies()));
        appendParam(builder, gdprConsentParam, request.getGdprConsentString());
        appendParam(builder, omsdkSupportedParam, toFlag(request.isOmsdkSupported()));
        appendParam(builder, omsdkPartnerParam, request.getOmsdkPartner());
        appendParam(builder, omsdkVersionParam, request.getOmsdkVersion());
        appendParam(builder, coppaParam, toFlag(request.coppaApplies()));
    }

    /**
     * Uri.Builder encodes each appended key and value, and any query already in the host URL stays
     * ahead of the new parameters.
     */
    public String buildUrl(TappxVastGeneratorRequest adRequest) {
        Uri uri;
        String host = resolveHost(adRequest);
        Uri uri2 = Uri.parse(host);
        Uri.Builder builder = uri2.buildUpon();
        appendAll(adRequest, builder);
        uri = builder.build();
        return uri.toString();
    }

    private String resolveHost(TappxVastGeneratorRequest adRequest) {
        String str;
        // Returns the request's host URL unchanged.
        str = adRequest.getHostUrl();
        return str;
    }

    /**
     * This call order fixes the order of keys in the query string; appendVideo takes a new counter
     * value first, so each URL differs even when every other parameter matches.
     */
    private void appendAll(TappxVastGeneratorRequest adRequest, Uri.Builder destination) {
        appendPlatform(destination);
        appendVideo(adRequest, destination);
        appendEnvironment(destination);
        appendSession(destination);
        appendPrivacy(destination, adRequest);
        appendApp(destination, adRequest);
        appendViewability(destination, adRequest);
        appendAdParams(destination, adRequest);
        appendExtras(destination, adRequest);
    }

    private void appendViewability(Uri.Builder builder, TappxVastGeneratorRequest adRequest) {
        DeviceLocation locationInfo = this.viewabilityProvider.getDeviceLocation();
        // Latitude and longitude are added only together and only when a location exists; with
        // none, both keys are left out.
        if (locationInfo.location != null) {
            appendParam(builder, latitudeParam, Double.valueOf(locationInfo.location.latitude));
            appendParam(builder, longitudeParam, Double.valueOf(locationInfo.location.longitude));
        }
    }

    private void appendVideo(TappxVastGeneratorRequest adRequest, Uri.Builder builder) {
        // Each call consumes one counter value, so two URLs built in the same millisecond still
        // differ here.
        appendParam(builder, timestampParam, Long.valueOf(nextTimestamp()));
        // Position, format and VPAID version are sent as their server values, not as their names.
        appendParam(builder, videoPositionParam, Integer.valueOf(adRequest.getVideoPosition().getServerValue()));
        appendParam(builder, widthParam, Integer.valueOf(adRequest.getWidth()));
        appendParam(builder, heightParam, Integer.valueOf(adRequest.getHeight()));
        appendParam(builder, minDurationParam, Integer.valueOf(adRequest.getMinVideoDuration()));
        appendParam(builder, maxDurationParam, Integer.valueOf(adRequest.getMaxVideoDuration()));
        appendParam(builder, videoFormatParam, Integer.valueOf(adRequest.getVideoFormat().getServerValue()));
        appendParam(builder, minVastVersionParam, Integer.valueOf(adRequest.getMinVastVersion()));
        appendParam(builder, appCategoryParam, adRequest.getAppCategory());
        // This flag goes as Boolean text, true or false, unlike the 1 or 0 that toFlag produces
        // for the other booleans.
        appendParam(builder, vpaidSupportedParam, Boolean.valueOf(adRequest.isVpaidSupported()));
        // The test key is a literal, and its 1 or 0 value is always sent.
        appendParam(builder, "test", toFlag(adRequest.isUseTestAds()));
        // A key that fails validateKey becomes null and is left out, so a bad key sends no key at
        // all.
        appendParam(builder, tappxKeyParam, validateKey(adRequest.getTappxKey()));
        // The VPAID version is read and sent only when VPAID is supported.
        if (adRequest.isVpaidSupported()) {
            appendParam(builder, vpaidVersionParam, Integer.valueOf(adRequest.getVpaidVersionSupport().getServerValue()));
        }
        appendParam(builder, autoplaySoundParam, toFlag(adRequest.isAutoplaySound()));
    }

    /**
     * Trims the key and accepts it only if 6 to 128 characters remain: " abc123 " becomes
     * "abc123", while "abc12" with 5 characters returns null.
     */
    private String validateKey(String key) {
        if (key == null) {
            return null;
        }
        String cleanKey = key.trim();
        int length = cleanKey.length();
        if (length < 6 || length > 128) {
            return null;
        }
        return cleanKey;
    }

    /**
     * Returns the counter and then advances it: with the counter at N, the call returns N and
     * leaves N+1.
     */
    private long nextTimestamp() {
        long j = timestampCounter;
        timestampCounter = 1 + j;
        return j;
    }

    private void appendParam(Uri.Builder builder, String key, Object value) {
        String strValue;
        // A null value, or one whose text is empty, is skipped; zero numbers still pass, since
        // Integer 0 becomes the text 0.
        if (value != null && !(strValue = String.valueOf(value)).isEmpty()) {
            builder.appendQueryParameter(key, strValue);
        }
    }

    /**
     * Booleans go into the query as 1 or 0.
     */
    private String toFlag(boolean value) {
        return value ? "1" : "0";
    }

    private void appendEnvironment(Uri.Builder builder) {
        // User agent, build and SDK version all come from one SdkInfo read from userProvider.
        SdkInfo info = this.userProvider.get();
        appendParam(builder, userAgentParam, info.userAgent);
        appendParam(builder, buildParam, info.build);
        appendParam(builder, sdkVersionParam, info.sdkVersion);
    }

    private void appendPlatform(Uri.Builder builder) {
        // These three fixed values go on every URL whatever the request holds.
        appendParam(builder, platformParam, "android");
        appendParam(builder, appTypeParam, "app");
        appendParam(builder, constantOneParam, "1");
    }

    private void appendApp(Uri.Builder builder, TappxVastGeneratorRequest request) {
        // Screen width and height are boxed ints, so they are always sent, even when 0; the other
        // fields are left out when null or empty.
        AppInfo info = this.appInfoProvider.get();
        appendParam(builder, appParam, info.bundleId);
        appendParam(builder, appIdParam, info.appId);
        appendParam(builder, appVersionParam, info.appVersion);
        appendParam(builder, appPackageParam, info.appPackage);
        appendParam(builder, screenWidthParam, Integer.valueOf(info.screenWidth));
        appendParam(builder, screenHeightParam, Integer.valueOf(info.screenHeight));
        appendParam(builder, screenDensityParam, info.density);
        appendParam(builder, deviceModelParam, info.deviceModel);
    }
}
