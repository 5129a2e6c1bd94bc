/*
 * Packs a deferred two-argument call into a Function0. The constructor stores an integer selector
 * and two untyped values, and invoke casts those values to the parameter types of the selected
 * static helper and returns that helper's result. Because the fields are Object, the match between
 * kind and the stored values is not checked until invoke, where a mismatch surfaces as a
 * ClassCastException. The helpers span banner impression tracking, timers, caching, fullscreen
 * creative detection, initialization, mediation and native ads, plus GlobalSemaphoreServiceDefault
 * for kind 0.
 */
package com.drabenex.xmediator.core.domain;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.api.entities.LoadError;
import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.api.entities.MediationResult;
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState$appVisibilityFlow$1;
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState$appVisibilityFlow$1$callback$1;
import com.drabenex.xmediator.core.domain.banner.BannerShowListener;
import com.drabenex.xmediator.core.domain.banner.RefreshTimer;
import com.drabenex.xmediator.core.domain.banner.Timer2;
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerNetworkImpressionTracker;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerViewabilityImpressionTracker;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifier;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionStatus;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker2;
import com.drabenex.xmediator.core.domain.cache.InstanceCacheImpl;
import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.CreativeLifecycleCallbacks;
import com.drabenex.xmediator.core.domain.fullscreen.DetectCreativeContinuation;
import com.drabenex.xmediator.core.domain.fullscreen.ExtractHtmlLambda;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenCreativeDetector;
import com.drabenex.xmediator.core.domain.fullscreen.HtmlValidator;
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.EventDetector;
import com.drabenex.xmediator.core.domain.initialization.ActivityContextFactory;
import com.drabenex.xmediator.core.domain.initialization.SdkInitializer;
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkManager;
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.native_.NativeAd;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/** Function0 holding two captured values and dispatching on kind to the matching handler. */
public final class DispatchFunction implements Function0<Object>
{
    /**
     * Selects one of thirty cases; 0 to 28 are explicit, and every other value, negative or too
     * large, runs the default native-autorefresh case.
     */
    public final int kind;
    /**
     * Always cast to the first parameter of the selected helper, whose type differs per kind, for
     * example Function1 for 0, LoadResult for 7 and String for 24.
     */
    public final Object first;
    /**
     * Cast to the second parameter; a null here passes any cast, so null reaches the helper
     * unchanged.
     */
    public final Object second;

    public DispatchFunction(int kind, Object first, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke()
    {
        // Worked case: new DispatchFunction(10, cache, "key") calls
        // InstanceCacheImpl.logPrefix(cache, "key") on invoke. Building the same object with kind
        // 10 but an Integer as the second value would throw ClassCastException only at that point.
        switch (kind)
        {
            case 0: return GlobalSemaphoreServiceDefault.errorMessage((Function1) first, (Throwable) second);
            case 1: return AppVisibilityState$appVisibilityFlow$1.unregisterObserver((LifecycleOwner) first, (AppVisibilityState$appVisibilityFlow$1$callback$1) second);
            case 2: return BannerNetworkImpressionTracker.formatLogMessage((BannerNetworkImpressionTracker) first, (Function0) second);
            case 3: return BannerViewabilityImpressionTracker.formatLog((BannerViewabilityImpressionTracker) first, (Function0) second);
            case 4: return ImpressionNotifier.formatLog((ImpressionNotifier) first, (Function0) second);
            case 5: return ImpressionNotifier.errorMessage((ImpressionNotifier) first, (ImpressionStatus.ImpressionError) second);
            case 6: return ImpressionTracker2.formatLog((ImpressionTracker2) first, (Function0) second);
            // Argument order is not uniform: here the LoadResult comes first and the listener
            // second, unlike the many cases that pass the owning object first.
            case 7: return BannerShowListener.impressionMessage((LoadResult) first, (BannerShowListener) second);
            case 8: return RefreshTimer.prefixedMessage((RefreshTimer) first, (Function0) second);
            case 9: return Timer2.prefixedMessage((Timer2) first, (Function0) second);
            case 10: return InstanceCacheImpl.logPrefix((InstanceCacheImpl) first, (String) second);
            case 11: return AppVisibilityAwareTimer.formatLogMessage((AppVisibilityAwareTimer) first, (Function0) second);
            case 12: return FullscreenAd2.describeLoadFailed((FullscreenAd2) first, (LoadError) second);
            case 13: return FullscreenAd2.describeShowCall((FullscreenAd2) first, (String) second);
            case 14: return FullscreenAd2.describeRequestFailed((FullscreenAd2) first, (HttpError) second);
            case 15: return FullscreenAd2.describeViewErrorThreshold((FullscreenAd2) first, (ViewabilityConfiguration) second);
            // Here first is a LoadableResult rather than the FullscreenAd2 instance, so callers
            // must not pass the ad as the first value.
            case 16: return FullscreenAd2.b((LoadableResult) first, (Boolean) second);
            case 17: return FullscreenAd2.ShowHandler.dismissWaterfall((FullscreenAd2) first, (FullscreenAd2.ShowHandler) second);
            case 18: return FullscreenAd2.ShowHandler.a((InternalLoadResult) first, (String) second);
            // Kinds 19, 20, 22 and 23 all take a FullscreenCreativeDetector first, even when the
            // helper belongs to another class, pairing it with a Class, Activity, View or String
            // respectively.
            case 19: return FullscreenCreativeDetector.a((FullscreenCreativeDetector) first, (Class) second);
            case 20: return CreativeLifecycleCallbacks.a((FullscreenCreativeDetector) first, (Activity) second);
            case 21: return EventDetector.a((EventDetector) first, (EventDetector.DetectorListener) second);
            case 22: return DetectCreativeContinuation.a((FullscreenCreativeDetector) first, (View) second);
            case 23: return ExtractHtmlLambda.buildHtmlLogMessage((FullscreenCreativeDetector) first, (String) second);
            // Reversed order again: the String is first and the regex MatchResult second.
            case 24: return HtmlValidator.describeNormalized((String) first, (MatchResult) second);
            case 25: return ActivityContextFactory.a((MediationResult) first, (SdkInitializer) second);
            case 26: return InterstitialAdapter.a((InterstitialAdapter) first, (Function0) second);
            // The configuration comes first and the manager second, the opposite of the
            // owner-first pattern.
            case 27: return ConfigurableNetworkManager.describeUpdate((MediationAdapterConfiguration) first, (ConfigurableNetworkManager) second);
            case 28: return NativeAd.showFailureMessage((NativeAd) first, (NativeView) second);
            // Needs a NativeAd and an Either.Error. Both kind 29 and any unmatched kind reach this
            // branch, which then fails with ClassCastException if the stored values are not of
            // these types.
            default: return NativeAutorefreshManager.loadAutorefreshFailureLogMessage((NativeAd) first, (Either.Error) second);
        }
    }
}
