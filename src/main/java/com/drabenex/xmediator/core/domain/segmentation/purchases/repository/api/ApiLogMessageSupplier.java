/*
 * Builds one log message on demand from two stored arguments, covering purchase notification
 * errors, event batches, ad results, request compression, host status and many ad network
 * adapters. The constructor only stores classId and the two arguments, and text is built only when
 * invoke runs, so a supplier that is never invoked never builds its string. classId selects a
 * case, and each case casts first and second to its own pair of types. A caller must therefore
 * pass arguments that match the id, or invoke throws ClassCastException.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api;

import android.webkit.WebView;

import com.applovin.sdk.AppLovinSdk;
import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseNotificationData;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest;
import com.drabenex.xmediator.core.domain.tracking.batch.SendEventsCoroutine;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResultMapper;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.GzipRequestBody;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.RequestCompressionInterceptor;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.drabenex.xmediator.mediation.applovin.AdapterConfig;
import com.drabenex.xmediator.mediation.applovin.internal.AdInstanceCache;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd;
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdapter2;
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialAdConfig;
import com.drabenex.xmediator.mediation.applovin.internal.MaxNativeAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.AdEventUtils;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsRewardedAdapter;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.HashMap;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;

import okhttp3.l1_2;
import okhttp3.n1_2;
import okhttp3.r0_2;

// Log message suppliers for several components, chosen by classId.
public final class ApiLogMessageSupplier implements Function0 {
    /**
     * Selects the message case in invoke. Values 0 to 28 each have their own case, and any other
     * value reaches the default.
     */
    public final int classId;
    /**
     * first and second are untyped and each case casts them, so what they must hold depends
     * entirely on classId.
     */
    public final Object first;
    public final Object second;

    public ApiLogMessageSupplier(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object second = this.second;
        Object first = this.first;
        switch (this.classId) {
            // Cases 0 to 6 hand both arguments to a static message builder in another class and
            // return whatever that builder produces.
            case 0:
                return ApiPurchaseRepository.notificationErrorMessage(
                        (PurchaseNotificationData) first, (Exception) second);
            case 1:
                return SendEventsCoroutine.failureMessage(
                        (BatchRequest) first, (HttpError) second);
            case 2:
                return LoadedAd.updatedPropertyMessage(
                        (LoadedAd) first,
                        (MediationAdapterProperty.Updated) second);
            case 3:
                return InstanceResultMapper.describeSubNetworkReplacement(
                        (InstanceResult2.Success) first, (AdapterLoadInfo) second);
            case 4:
                return InstanceResultMapper.describeImpressionSubNetworkReplacement(
                        (InstanceResult2.Success) first,
                        (AdapterImpressionInfo) second);
            case 5:
                return RequestCompressionInterceptor.compressionLogMessage(
                        (l1_2) first,
                        (GzipRequestBody) second);
            case 6:
                return NetworkHostStatusServiceDefault.noHostsHeaderMessage(
                        (r0_2) first, (n1_2) second);
            case 7:
                // Yields the config description, a space, and the blocked ad unit. For example,
                // describe() returning X and unit u1 gives "X onAdBlocked for adUnit: u1".
                return ((InterstitialAdConfig) first).describe() + " " + "onAdBlocked for adUnit: " + ((AdQualityAdInfo) second).getAdUnitId();
            case 8:
                // The blocked reason is appended to a fixed prefix and then passed through the
                // adapter's own buildLogMessage, so the adapter decides the final shape.
                return ((MaxNativeAdapter) first).buildLogMessage("Failed to load native ad: " + ((AdapterLoadError.Blocked) second).getReason());
            case 9:
                MaxNativeAdapter maxNativeAdapter = (MaxNativeAdapter) first;
                Exception e = (Exception) second;
                // Names the exception by its simple class name plus its message, and a null
                // message is concatenated as the text null. For example, an IllegalStateException
                // without a message gives "Render view failed: Exception: IllegalStateException |
                // message null".
                return maxNativeAdapter.buildLogMessage("Render view failed: Exception: " + e.getClass().getSimpleName() + " | message " + e.getMessage());
            case 10:
                AppLovinRewardedAd ads = (AppLovinRewardedAd) first;
                AdQualityAdInfo ad = (AdQualityAdInfo) second;
                AdInstanceCache adInstanceCache = AppLovinRewardedAd.instanceCache;
                return ads.describe() + " " + "onAdBlocked for adUnit: " + ad.getAdUnitId();
            case 11:
                AppLovinRewardedAd ads2 = (AppLovinRewardedAd) first;
                HashMap hashMap = (HashMap) second;
                AdInstanceCache adInstanceCache2 = AppLovinRewardedAd.instanceCache;
                // The map is rendered with HashMap.toString, so entries appear as {key=value, ...}
                // in no fixed order.
                return ads2.describe() + " " + "onAdRevenuePaid mergedExtras: " + hashMap;
            case 12:
                String message = (String) first;
                WebView webView = (WebView) second;
                // getUrl can return null, which concatenation prints as null. getName gives the
                // fully qualified runtime class, so a WebView subclass shows its own name.
                return message + " - Found WebView class=" + webView.getClass().getName() + " url=" + webView.getUrl();
            case 13:
                AppLovinSdk appLovinSdk = (AppLovinSdk) first;
                AdapterConfig adapterConfig = (AdapterConfig) second;
                AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                // Contrasts the key the SDK already holds with the configured key. For example,
                // keys A and B give "Sdk was initialized with key: A so current key: B will not be
                // used."
                return "Sdk was initialized with key: " + appLovinSdk.getSdkKey() + " so current key: " + adapterConfig.sdkKey + " will not be used.";
            case 14:
                BannerAdapter2 adapter = (BannerAdapter2) first;
                String message2 = (String) second;
                // Both banner cases start with the bid description. The update message uses " - "
                // as the separator, while the blocked case uses a single space.
                return adapter.getBidDescription() + " - " + "updateAdSpace: " + message2;
            case 15:
                BannerAdapter2 adapter2 = (BannerAdapter2) first;
                AdQualityAdInfo ad2 = (AdQualityAdInfo) second;
                return adapter2.getBidDescription() + " " + "onAdBlocked for adUnit: " + ad2.getAdUnitId();
            case 16:
                FacebookBannerAdapter fb = (FacebookBannerAdapter) first;
                String payload = (String) second;
                // Cases 16 to 21 share one pattern for banner, interstitial and rewarded: format
                // name, event name, placement id, then either the payload or the error code and
                // message joined by a slash. For example, placement p with code 7 and message m
                // gives "Banner onError placement p with 7/m".
                return "Banner " + "buildLoadAdConfig" + " placement " + fb.params.placementId + " with payload " + payload;
            case 17:
                FacebookBannerAdapter fb2 = (FacebookBannerAdapter) first;
                AdError error = (AdError) second;
                return "Banner " + "onError" + " placement " + fb2.params.placementId + " with " + error.getErrorCode() + "/" + error.getErrorMessage();
            case 18:
                FacebookInterstitialAdapter fb3 = (FacebookInterstitialAdapter) first;
                String payload2 = (String) second;
                return "Interstitial " + "buildLoadAdConfig" + " placement " + fb3.params.placementId + " with payload " + payload2;
            case 19:
                FacebookInterstitialAdapter fb4 = (FacebookInterstitialAdapter) first;
                AdError error2 = (AdError) second;
                return "Interstitial " + "onError" + " placement " + fb4.params.placementId + " with " + error2.getErrorCode() + "/" + error2.getErrorMessage();
            case 20:
                FacebookRewardedAdapter fb5 = (FacebookRewardedAdapter) first;
                String payload3 = (String) second;
                return "Rewarded " + "buildLoadAdConfig" + " placement " + fb5.params.placementId + " with payload " + payload3;
            case 21:
                FacebookRewardedAdapter fb6 = (FacebookRewardedAdapter) first;
                AdError error3 = (AdError) second;
                return "Rewarded " + "onError" + " placement " + fb6.params.placementId + " with " + error3.getErrorCode() + "/" + error3.getErrorMessage();
            case 22:
                // Cases 22, 23, 24 and 28 put the LoadAdError first and the adapter second, and
                // the adapter's loadParams are passed to the shared describer.
                return AdEventUtils.describeLoadError((LoadAdError) first, ((GoogleAdsBannerAdapter) second).loadParams);
            case 23:
                return AdEventUtils.describeLoadError((LoadAdError) first, ((GoogleAdsBannerBiddableAd) second).loadParams);
            case 24:
                return AdEventUtils.describeLoadError((LoadAdError) first, ((GoogleAdsInterstitialAdapter) second).loadParams);
            case 25:
                // The set is printed by LinkedHashSet.toString, which keeps insertion order, for
                // example [a, b].
                return ((GoogleAdsNativeAdapter) first).buildLogMessage("Missing required components: " + ((LinkedHashSet) second));
            case 26:
                GoogleAdsNativeAdapter googleAdsNativeAdapter = (GoogleAdsNativeAdapter) first;
                AdValue adValue = (AdValue) second;
                // valueMicros is the amount in millionths of the currency unit, so 1500000 with
                // USD means 1.5 USD. It is printed raw, not converted.
                return googleAdsNativeAdapter.buildLogMessage("onPaidEvent: currencyCode=" + adValue.getCurrencyCode() + ", precisionType=" + adValue.getPrecisionType() + ", valueMicros=" + adValue.getValueMicros());
            case 27:
                GoogleAdsNativeAdapter googleAdsNativeAdapter2 = (GoogleAdsNativeAdapter) first;
                Exception e2 = (Exception) second;
                // Uses the same exception text as case 9, routed through the native adapter's
                // buildLogMessage.
                return googleAdsNativeAdapter2.buildLogMessage("Render view failed: Exception: " + e2.getClass().getSimpleName() + " | message " + e2.getMessage());
            case 28:
                return AdEventUtils.describeLoadError((LoadAdError) first, ((GoogleAdsRewardedAdapter) second).loadParams);
            default:
                // Only this path expects an InterstitialAd first and an Exception second. Any
                // unknown classId, negative ids included, lands here and throws on the cast if the
                // arguments are of other types.
                return "Could not estimate ecpm. Interstitial class is: " + ((InterstitialAd) first).getClass().getName() + ". Error: " + ((Exception) second).getMessage();
        }
    }
}
