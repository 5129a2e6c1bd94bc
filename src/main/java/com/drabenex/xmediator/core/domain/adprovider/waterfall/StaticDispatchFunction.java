/*
 * Packs many fixed, argument-free suppliers into one Function0 type, picked by an id set once at
 * construction. Cases 0 to 18 call into the waterfall instance tracker and the banner load
 * listener, impression tracker, show listener and viewability layout classes. Cases 19 to 27 call
 * CacheConfigs, and 28 and the default call InstanceCacheImpl.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.banner.BannerNetworkLoadListener;
import com.drabenex.xmediator.core.domain.banner.BannerShowListener;
import com.drabenex.xmediator.core.domain.banner.BannerViewabilityLayout;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerNetworkImpressionTracker;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerViewabilityImpressionTracker;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker2;
import com.drabenex.xmediator.core.domain.cache.CacheConfigs;
import com.drabenex.xmediator.core.domain.cache.InstanceCacheImpl;

import kotlin.jvm.functions.Function0;

// Runs one of several argument-less lambda bodies, chosen by id.
public final class StaticDispatchFunction implements Function0 {
    /**
     * Fixed at construction, so one instance always takes the same branch; any value used to build
     * it has to match the case table below.
     */
    public final int id;

    public StaticDispatchFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Each case calls one static method with no arguments, so the result depends only on id
        // and what that method returns.
        switch (this.id) {
            case 0:
                return WaterfallInstanceTracker.noCurrentInstanceMessage();
            case 1:
                return BannerNetworkLoadListener.previousSuccessMissingMessage();
            case 2:
                return BannerNetworkLoadListener.previousSuccessMissingLogMessage();
            case 3:
                return BannerNetworkLoadListener.autorefreshSucceededMessage();
            case 4:
                return BannerNetworkImpressionTracker.networkImpressionLogMessage();
            case 5:
                return BannerNetworkImpressionTracker.missingImpressionLogMessage();
            case 6:
                return BannerNetworkImpressionTracker.startTrackingLogMessage();
            case 7:
                return BannerViewabilityImpressionTracker.triggerCallbackLog();
            case 8:
                return BannerViewabilityImpressionTracker.resumeLog();
            case 9:
                return BannerViewabilityImpressionTracker.pauseLog();
            case 10:
                // Cases 10 to 12 cover the same resume, pause and trigger trio as 7 to 9, but on
                // ImpressionTracker2 and in a different order.
                return ImpressionTracker2.logResumeMessage();
            case 11:
                return ImpressionTracker2.logPauseMessage();
            case 12:
                return ImpressionTracker2.logTriggerMessage();
            case 13:
                return BannerShowListener.showedMessage();
            case 14:
                return BannerShowListener.dismissedMessage();
            case 15:
                return BannerViewabilityLayout.detachedLogTag();
            case 16:
                return BannerViewabilityLayout.hierarchyLogTag();
            case 17:
                return BannerViewabilityLayout.attachedLogTag();
            case 18:
                return BannerViewabilityLayout.visibilityLogTag();
            case 19:
                // Cases 19 to 27 pick a CacheConfigs entry per format: interstitial, rewarded, app
                // open, four banner variants (phone, tablet, mrec, adaptive), then compact and
                // standard native.
                return CacheConfigs.interstitialConfig();
            case 20:
                return CacheConfigs.rewardedConfig();
            case 21:
                return CacheConfigs.appOpenConfig();
            case 22:
                return CacheConfigs.bannerPhoneConfig();
            case 23:
                return CacheConfigs.bannerTabletConfig();
            case 24:
                return CacheConfigs.bannerMrecConfig();
            case 25:
                return CacheConfigs.bannerAdaptiveConfig();
            case 26:
                return CacheConfigs.nativeCompactConfig();
            case 27:
                return CacheConfigs.nativeStandardConfig();
            case 28:
                return InstanceCacheImpl.toggleOffMessage();
            // Any id outside 0 to 28, such as 29 or -1, lands here and returns
            // successEcpmNullMessage rather than throwing.
            default:
                return InstanceCacheImpl.successEcpmNullMessage();
        }
    }
}
