/*
 * Defers building a log line about a boolean flag until invoke runs, choosing the wording by
 * index. Most branches return at once, either delegating to a formatter or prefixing a fixed text
 * through GeneralUtils.appendBoolean. The consent-setting branches instead store a prefix and
 * break, reaching one shared appendBoolean call after the switch. The default returns the flag
 * itself, so invoke does not always yield a string.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.di.ServiceLocator;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IafFullscreenLoadable;
import com.drabenex.xmediator.core.domain.banner.VisibilityChangeLogger;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k_2;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view.AdQualityActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity;

import kotlin.jvm.functions.Function0;

public final class BooleanLogSupplier implements Function0 {
    public final int index;
    /**
     * Passed as is to every branch that takes input; the default returns it boxed as a Boolean.
     */
    public final boolean flag;

    public BooleanLogSupplier(boolean flag, int index) {
        this.index = index;
        this.flag = flag;
    }

    /**
     * Reads index into a local once and switches on it; each call recomputes the text, and nothing
     * is cached.
     */
    @Override
    public final Object invoke() {
        int index = this.index;
        // Assigned only by the branches that break, 7 and 13 to 16; every other branch returns
        // before the shared call, which keeps this definitely assigned there.
        String message;
        switch (index) {
            case 0:
                // Indices 0 to 6 each delegate to a formatter in a different class, passing only
                // the flag.
                return Native.readyText(this.flag);
            case 1:
                return ServiceLocator.flagText(this.flag);
            case 2:
                return IafFullscreenLoadable.sequenceErrorMessage(this.flag);
            case 3:
                return VisibilityChangeLogger.visibilityChangeMessage(this.flag);
            case 4:
                return CMPProviderService.isPrivacyFormAvailableMessage(this.flag);
            case 5:
                return FullscreenAd2.describeReady(this.flag);
            case 6:
                return NativeAutorefreshManager.autorefreshTimerElapsedLogMessage(this.flag);
            case 7:
                AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                // Branch 7 breaks, so the shared call after the switch builds the text from this
                // prefix and the flag.
                message = "Setting setDoNotSell with value: ";
                break;
            case 8:
                // Indices 8 to 12 share one prefix; 10 and 12 differ only by the missing colon
                // before the flag.
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.appendBoolean("Adapter isReady() called - Result: ", this.flag);
            case 9:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.appendBoolean("Adapter isReady() called - Result: ", this.flag);
            case 10:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.appendBoolean("Adapter isReady() called - Result ", this.flag);
            case 11:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.appendBoolean("Adapter isReady() called - Result: ", this.flag);
            case 12:
                return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.appendBoolean("Adapter isReady() called - Result ", this.flag);
            case 13:
                // Branches 13 to 16 set a prefix and break the same way as branch 7.
                message = "Setting setHasUserConsent with value: ";
                break;
            case 14:
                LevelPlayConsentUtils levelPlayConsentUtils = LevelPlayConsentUtils.INSTANCE;
                message = "Setting isDeviceIdOptOut: ";
                break;
            case 15:
                LevelPlayConsentUtils levelPlayConsentUtils2 = LevelPlayConsentUtils.INSTANCE;
                message = "Setting doNotSell: ";
                break;
            case 16:
                LevelPlayConsentUtils levelPlayConsentUtils3 = LevelPlayConsentUtils.INSTANCE;
                message = "Setting isChildDirected: ";
                break;
            case 17:
                return k_2.a(this.flag);
            case 18:
                // Indices 18 to 20 report the ready state for one ad format each, through that
                // format's own class.
                return AppOpenAds.isAnyReadyMessage(this.flag);
            case 19:
                return InterstitialAds.isAnyReadyMessage(this.flag);
            case 20:
                return RewardedAds.isAnyReadyMessage(this.flag);
            case 21:
                EventViewerActivity.Companion companion = (EventViewerActivity.Companion) null;
                return companion.describeCreation(this.flag);
            case 22:
                EventViewerDetailActivity.Companion companion2 = (EventViewerDetailActivity.Companion) null;
                return companion2.createLogMessage(this.flag);
            case 23:
                AdQualityActivity.Companion companion3 = (AdQualityActivity.Companion) null;
                return companion3.buildLaunchMessage(this.flag);
            case 24:
                AppInfoActivity.Companion companion4 = (AppInfoActivity.Companion) null;
                return companion4.createLogMessage(this.flag);
            case 25:
                PrivacySettingsActivity.Companion companion5 = (PrivacySettingsActivity.Companion) null;
                return companion5.createLogMessage(this.flag);
            default:
                // Index 26 and any out-of-range value return the flag itself, boxed, for example
                // Boolean.TRUE when the flag is true.
                return this.flag;
        }
        // consent setting cases share the same "<prefix><value>" message
        return androidx.media3.extractor.mkv.GeneralUtils.INSTANCE.appendBoolean(message, this.flag);
    }
}
