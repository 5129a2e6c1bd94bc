/*
 * Builds log text or delegated results for many unrelated SDK objects through one Kotlin
 * no-argument function. The constructor stores an untyped target and a caseId, and invoke casts
 * the target to the type that case expects before formatting or delegating. Cases 0 to 6 format
 * strings here from bid, auction, consent and banner data, and cases 7 to 28 hand the target to a
 * static method of another class. Every other value reaches the test banner branch.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder;

import androidx.compose.foundation.layout.CharAppends;
import androidx.compose.runtime.MutableState;

import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter;
import com.drabenex.xmediator.mediation.tappx.entities.Consent;
import com.moloco.sdk.acm.services.AcmService;
import com.moloco.sdk.adapter.AndroidDeviceInfoService;
import com.moloco.sdk.internal.MolocoLogger;
import com.moloco.sdk.internal.ortb.model.OrtbModel;
import com.moloco.sdk.internal.publisher.PublisherAd;
import com.moloco.sdk.internal.publisher.PublisherMessages;
import com.moloco.sdk.internal.publisher.nativead.NativeAdComponent;
import com.moloco.sdk.internal.services.InternalService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererComponent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererController;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.MediaStream;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.WebViewAd;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus;

import io.bidmachine.models.AuctionResult;

import kotlin.jvm.functions.Function0;

public final class StackBidderLogMessage implements Function0 {
    /**
     * Must agree with the runtime type of target; a mismatched pair fails with ClassCastException
     * inside invoke, not at construction.
     */
    public final int caseId;
    /**
     * Held as Object because each case expects a different type.
     */
    public final Object target;

    public StackBidderLogMessage(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        AuctionResult rewardedAuctionResult;
        AuctionResult interstitialAuctionResult;
        AuctionResult bannerAuctionResult;
        switch (this.caseId) {
            case 0:
                // Reads the bid ID and bid type from the video bidder's bidSlot and joins them
                // with a hyphen after the label.
                return "onRequestExpired: " + ((StackVideoBidderAdapter) this.target).bidSlot.getBidID() + "-" + ((StackVideoBidderAdapter) this.target).bidSlot.getBidType();
            case 1:
                // Cases 1 to 3 share one shape: the label, the creative format, a hyphen, then the
                // auction id.
                StringBuilder bannerBuilder = new StringBuilder("onAdExpired: ");
                bannerAuctionResult = ((StackBannerAdapter) this.target).bannerRequest.getAuctionResult();
                // A null auction result is not dereferenced; null is appended in place of the
                // format, so the line is still built.
                StringBuilder bannerPrefix = bannerBuilder.append(bannerAuctionResult != null ? bannerAuctionResult.getCreativeFormat() : null).append('-');
                // The auction result is fetched again and null-checked on its own before the id is
                // read, so the two lookups are handled independently.
                bannerAuctionResult = ((StackBannerAdapter) this.target).bannerRequest.getAuctionResult();
                return bannerPrefix.append(bannerAuctionResult != null ? bannerAuctionResult.getId() : null).toString();
            case 2:
                StringBuilder interstitialBuilder = new StringBuilder("onAdExpired: ");
                interstitialAuctionResult = ((StackInterstitialAdapter) this.target).interstitialRequest.getAuctionResult();
                StringBuilder interstitialPrefix = interstitialBuilder.append(interstitialAuctionResult != null ? interstitialAuctionResult.getCreativeFormat() : null).append('-');
                interstitialAuctionResult = ((StackInterstitialAdapter) this.target).interstitialRequest.getAuctionResult();
                return interstitialPrefix.append(interstitialAuctionResult != null ? interstitialAuctionResult.getId() : null).toString();
            case 3:
                StringBuilder rewardedBuilder = new StringBuilder("onAdExpired: ");
                rewardedAuctionResult = ((StackRewardedAdapter) this.target).rewardedRequest.getAuctionResult();
                StringBuilder rewardedPrefix = rewardedBuilder.append(rewardedAuctionResult != null ? rewardedAuctionResult.getCreativeFormat() : null).append('-');
                rewardedAuctionResult = ((StackRewardedAdapter) this.target).rewardedRequest.getAuctionResult();
                return rewardedPrefix.append(rewardedAuctionResult != null ? rewardedAuctionResult.getId() : null).toString();
            case 4:
                // Lists the three consent flags in a fixed order, each preceded by its name and an
                // equals sign.
                return "applyConsent: doNotSell = " + ((Consent) this.target).doNotSell + " isChildDirected = " + ((Consent) this.target).isChildDirected + " economicArea = " + ((Consent) this.target).economicArea;
            case 5:
                // Only the placement ID of the loaded banner view is logged.
                return "onBannerLoaded: placementId: " + ((BannerView) this.target).getPlacementId();
            case 6:
                // Passes the builder, the error message and a space character to
                // CharAppends.appendAndBuild, whose return value is the result.
                return CharAppends.appendAndBuild(new StringBuilder("onBannerFailedToLoad: "), ((BannerErrorInfo) this.target).errorMessage, ' ');
            case 7:
                // Cases 7 through 26 compute nothing here; each forwards the target to a static
                // compute method, and whatever that returns becomes the result.
                return AcmService.compute((AcmService) this.target);
            case 8:
                return AndroidDeviceInfoService.compute((AndroidDeviceInfoService) this.target);
            case 9:
                return MolocoLogger.LogEntry.compute((MolocoLogger.LogEntry) this.target);
            case 10:
                return com.moloco.sdk.internal.InternalComponent.compute((com.moloco.sdk.internal.InternalComponent) this.target);
            case 11:
                return com.moloco.sdk.internal.ilrd.IlrdComponent.compute((com.moloco.sdk.internal.ilrd.IlrdComponent) this.target);
            case 12:
                // Case 12 casts to PublisherAd but passes it to PublisherMessages.compute.
                return PublisherMessages.compute((PublisherAd) this.target);
            case 13:
                // Case 13 casts to OrtbModel and calls computeForModel, while case 14 calls
                // compute with the component itself, so the two cases are not interchangeable.
                return NativeAdComponent.computeForModel((OrtbModel) this.target);
            case 14:
                return NativeAdComponent.compute((NativeAdComponent) this.target);
            case 15:
                return com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel.compute((com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel) this.target);
            case 16:
                return InternalService.compute((InternalService) this.target);
            case 17:
                return RendererComponent.compute((RendererComponent) this.target);
            case 18:
                return RendererController.compute((RendererController) this.target);
            case 19:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererSession.compute((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererSession) this.target);
            case 20:
                // Cases 20, 23 and 24 call nested Messages classes instead of the class of the
                // cast.
                return MediaStream.Messages.compute((MediaStream) this.target);
            case 21:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.AdTemplate.compute((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.AdTemplate) this.target);
            case 22:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandler.compute((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandler) this.target);
            case 23:
                return CompanionRenderer.Messages.compute((CompanionRenderer) this.target);
            case 24:
                // The target for case 24 is a Compose MutableState, not a renderer object.
                return WebViewAd.Renderer.Content.Messages.compute((MutableState) this.target);
            case 25:
                return RendererState.compute((RendererState) this.target);
            case 26:
                return com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreComponent.compute((com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreComponent) this.target);
            case 27:
                // Cases 27 and 28 delegate to static helpers that take an AB group and an
                // initialization status.
                return ABTestAdapter.ABTestViewHolder.groupClickedMessage((ABGroupUI) this.target);
            case 28:
                return IntegrationReportActivity.statusLogMessage((InitializationStatus) this.target);
            default:
                // Any caseId outside 0 to 28 lands here and needs a TestBannerAdapter target.
                return TestBannerAdapter.createView((TestBannerAdapter) this.target);
        }
    }
}
