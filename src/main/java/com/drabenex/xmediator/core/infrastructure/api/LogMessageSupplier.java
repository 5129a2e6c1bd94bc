/*
 * Supplies a log message on demand: the constructor stores a target object and a case number, and
 * invoke switches on that number, casts the target to the type that case expects and returns a
 * string about it. The first ten cases delegate to static logMessage helpers on other classes; the
 * rest format text directly from ad-network SDK objects and adapters. Nothing is computed until
 * invoke runs, so a mismatch between target type and case number only surfaces there, as a
 * ClassCastException. Each call builds the string anew; no result is kept.
 */
package com.drabenex.xmediator.core.infrastructure.api;

import android.content.pm.PackageManager;

import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.chartboost.sdk.events.StartError;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.Interceptors;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.PacingInterceptor;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifier;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.SwitchHostIfRequiredCoroutine;
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDto;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.AppExitInfo;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitReader;
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.NativeCrashesRepository;
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.google_ads.internal.AdEventUtils;
import com.drabenex.xmediator.mediation.google_ads.internal.AdManagerBannerAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd;
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter;
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter;
import com.drabenex.xmediator.mediation.ogury.OguryInitParams;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.ogury.core.OguryError;
import com.unity3d.mediation.LevelPlayInitError;

import java.io.IOException;
import java.net.UnknownHostException;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import sn.o0_2;

public final class LogMessageSupplier implements Function0 {
    /**
     * Selects the branch in invoke; 0 through 28 have their own cases, and every other value,
     * negative ones too, falls to the default.
     */
    public final int caseIndex;
    /**
     * Object the message is built from; its runtime type must match the cast used for caseIndex,
     * or invoke throws ClassCastException.
     */
    public final Object target;

    public LogMessageSupplier(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        // msg and info are never assigned, so they act as the null fallbacks in case 12 and cases
        // 14 to 16.
        String msg = null;
        ResponseInfo info = null;
        Object $this = this.target;
        switch (index) {
            // Cases 0 to 9 only cast the target and pass it to a static logMessage on the matching
            // class, so their text comes from those helpers.
            case 0:
                return ApiErrorMapper.logMessage((WaterfallResultRequestDto) $this);
            case 1:
                return PacingInterceptor.logMessage((PacingInterceptor) $this);
            case 2:
                return NetworkHostStatusServiceDefault.logMessage((UnknownHostException) $this);
            case 3:
                return PingVerifier.logMessage((IOException) $this);
            case 4:
                return SwitchHostIfRequiredCoroutine.logMessage((o0_2) $this);
            case 5:
                return Interceptors.Companion.logMessage((KClass) $this);
            case 6:
                return AppExitReader.logMessage((AppExitReader.CacheState) $this);
            case 7:
                return AppExitReader.logMessage((AppExitInfo) $this);
            case 8:
                return NativeCrashesRepository.logMessage((ErrorReport) $this);
            case 9:
                return AdapterVersionsProvider.logMessage((PackageManager.NameNotFoundException) $this);
            case 10:
                // name() gives the enum constant's declared name, so the message is the fixed
                // prefix followed by that name.
                return "adFailedToDisplay: " + ((AppLovinAdViewDisplayErrorCode) $this).name();
            case 11:
                {
                    AppLovinSdkConfiguration configuration = (AppLovinSdkConfiguration) $this;
                    // reads the initializer's singleton before building the message
                    AppLovinInitializer instance = AppLovinInitializer.INSTANCE;
                    return "Applovin Sdk initialized with config: " + configuration;
                }
            case 12:
                {
                    StartError error = (StartError) $this;
                    // The code's enum name comes first, then an arrow, then the exception text.
                    StringBuilder builder = new StringBuilder("onFailedToInit: with code ").append(error.getCode().name())
                            .append(" -> ");
                    Throwable exception = error.getException();
                    // With no exception on the StartError, the null msg is appended and
                    // StringBuilder writes the word null after the arrow.
                    return builder.append(exception != null ? exception.getMessage() : msg).toString();
                }
            case 13:
                {
                    AudienceNetworkAds.InitResult result = (AudienceNetworkAds.InitResult) $this;
                    // The result appears twice: once through getMessage and once through its own
                    // toString.
                    return "Initialization: error " + result.getMessage() + " " + result + ".";
                }
            case 14:
                {
                    BaseAdView adView = ((GoogleAdsBannerAdapter) $this).adView;
                    // A banner whose adView is still null gets describeResponseInfo(null) rather
                    // than a NullPointerException; cases 15 and 16 apply the same guard to their
                    // adapter types.
                    return AdEventUtils.describeResponseInfo(adView != null ? adView.getResponseInfo() : info);
                }
            case 15:
                {
                    BaseAdView adView = ((GoogleAdsBannerBiddableAd) $this).adView;
                    return AdEventUtils.describeResponseInfo(adView != null ? adView.getResponseInfo() : info);
                }
            case 16:
                {
                    BaseAdView adView = ((AdManagerBannerAdapter) $this).adView;
                    return AdEventUtils.describeResponseInfo(adView != null ? adView.getResponseInfo() : info);
                }
            case 17:
                // Unlike the banner cases, the AppOpenAd has no null guard; getResponseInfo is
                // called on it directly.
                return AdEventUtils.describeResponseInfo(((AppOpenAd) $this).getResponseInfo());
            case 18:
                // Only the throwable's message is used, not its type or stack trace.
                return "Initialization: error " + ((Error) $this).getMessage();
            case 19:
                // The cast only checks the type; string concatenation then uses the error's
                // toString, so for example the text is the fixed prefix followed by whatever that
                // toString returns.
                return "LevelPlay SDK failed to initialize: " + (LevelPlayInitError) $this;
            case 20:
                {
                    LevelPlayInterstitialAdapter adapter = (LevelPlayInterstitialAdapter) $this;
                    // hashCode tells adapter instances apart in the log; interstitial lines start
                    // with a tilde, rewarded ones in case 21 with a hash sign.
                    return "~Interstitial " + adapter.hashCode() + " called onLoad with params: " + adapter.loadParams;
                }
            case 21:
                {
                    LevelPlayRewardedAdapter adapter = (LevelPlayRewardedAdapter) $this;
                    return "#Rewarded " + adapter.hashCode() + " called onLoad with params: " + adapter.loadParams;
                }
            case 22:
                // getDescription supplies the text after the same Initialization: error prefix
                // used by cases 13 and 18.
                return "Initialization: error " + ((MolocoInitStatus) $this).getDescription();
            case 23:
                // Both Ogury cases rely on the target's toString after their fixed prefix.
                return "ReInitialization: " + (OguryInitParams) $this;
            case 24:
                return "Init failed: " + (OguryError) $this;
            case 25:
                {
                    PangleBannerC2SAdapter adapter = (PangleBannerC2SAdapter) $this;
                    int stable = PangleBannerC2SAdapter.$stable;
                    // The Pangle cases return fixed text per ad format; the cast still checks the
                    // target's type first.
                    return "Banner: onLoad";
                }
            case 26:
                {
                    PangleInterstitialC2SAdapter adapter = (PangleInterstitialC2SAdapter) $this;
                    int stable = PangleInterstitialC2SAdapter.$stable;
                    return "Interstitial: onAdLoaded";
                }
            case 27:
                {
                    PangleRewardedC2SAdapter adapter = (PangleRewardedC2SAdapter) $this;
                    int stable = PangleRewardedC2SAdapter.$stable;
                    return "Rewarded: onAdLoaded";
                }
            case 28:
                {
                    StackBannerBidderAdapter adapter = (StackBannerBidderAdapter) $this;
                    // The bid is read twice from the adapter, giving its ID and type joined by a
                    // hyphen; a null bid would throw NullPointerException here.
                    return "onRequestExpired: Banner " + adapter.bid.getBidID() + "-" + adapter.bid.getBidType();
                }
            default:
                {
                    StackInterstitialBidderAdapter adapter = (StackInterstitialBidderAdapter) $this;
                    // Default for every index other than 0 to 28; the text differs from case 28
                    // only by lacking the Banner word, and a target of any other type throws
                    // ClassCastException.
                    return "onRequestExpired: " + adapter.bid.getBidID() + "-" + adapter.bid.getBidType();
                }
        }
    }
}
