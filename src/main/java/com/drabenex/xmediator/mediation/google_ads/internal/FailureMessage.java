/*
 * Produces a log or error text on demand for many different ad adapters and SDK callbacks,
 * choosing the branch by classId only when invoke runs. The two stored objects have no fixed
 * roles: each case casts loadParams and error to the types it expects. In cases 3 to 6 the
 * LoadAdError sits in loadParams and the adapter sits in error. A caller must pair each classId
 * with matching objects, because a mismatch makes the cast throw ClassCastException. Most cases
 * return a String, and the default case returns whatever B.a gives.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.drabenex.xmediator.mediation.levelplay.nativead.LevelPlayNativeAdapter;
import com.drabenex.xmediator.mediation.mintegral.MintegralBannerAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter;
import com.drabenex.xmediator.mediation.yandex.YandexBannerAdapter;
import com.drabenex.xmediator.mediation.yandex.YandexParamsModel;
import com.drabenex.xmediator.mediation.yandex.YandexRequestCreator;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.BidAdHandler;
import com.mbridge.msdk.out.strategy.base.NonBidAdHandler;
import com.mbridge.msdk.system.MBridgeSDKImpl;
import com.tappx.sdk.android.TappxAdError;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.yandex.mobile.ads.common.AdRequestError;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class FailureMessage implements Function0 {
	public final int classId;
	/**
	 * Despite its name, this holds whichever first object the chosen case casts: an ad, an
	 * adapter, a LoadAdError, a reward, an SDK error, an SDK instance or an ad unit id string.
	 */
	public final Object loadParams;
	public final Object error;

	public FailureMessage(int classId, Object loadParams, Object error) {
		this.classId = classId;
		this.loadParams = loadParams;
		this.error = error;
	}

	@Override
	public final Object invoke() {
		int classId = this.classId;

		// Only values 0 to 28 have their own case; every other value, negative ones included,
		// falls to the default branch.
		switch (classId) {
			// Cases 0 and 1 need a non-null ad, because getClass is called on it without a check.
			// The error must be an Exception, and its message may be null, in which case it prints
			// as null.
			case 0: {
				AppOpenAd appOpenAd = (AppOpenAd) this.loadParams;
				Exception ex = (Exception) this.error;
				return "Could not estimate ecpm. AppOpen class is: " + appOpenAd.getClass().getName() + ". Error: " + ex.getMessage();
			}
			case 1: {
				RewardedAd rewardedAd = (RewardedAd) this.loadParams;
				Exception ex = (Exception) this.error;
				return "Could not estimate ecpm. Rewarded class is: " + rewardedAd.getClass().getName() + ". Error: " + ex.getMessage();
			}

			// Unlike cases 0 and 1, a null AdView is allowed here and prints as null. When the
			// view is present, the printed name is always AdView's own class name, even if the
			// runtime object is a subclass.
			case 2: {
				AdView bannerView = (AdView) this.loadParams;
				Exception ex = (Exception) this.error;
				return "Could not estimate ecpm. Banner class is: " + (bannerView != null ? AdView.class.getName() : null) + ". " +
						"Error: " + ex.getMessage();
			}

			// Cases 3 to 6 share one shape. loadParams is the LoadAdError, and the adapter's own
			// loadParams field is passed with it to describeLoadError, which gives the final text.
			case 3: {
				AdManagerBannerAdapter adapter = (AdManagerBannerAdapter) this.error;
				return AdEventUtils.describeLoadError((LoadAdError) this.loadParams, adapter.loadParams);
			}

			case 4: {
				AdManagerInterstitialAdapter adapter = (AdManagerInterstitialAdapter) this.error;
				return AdEventUtils.describeLoadError((LoadAdError) this.loadParams, adapter.loadParams);
			}

			case 5: {
				AdManagerRewardedAdapter adapter = (AdManagerRewardedAdapter) this.error;
				return AdEventUtils.describeLoadError((LoadAdError) this.loadParams, adapter.loadParams);
			}

			case 6: {
				GoogleAppOpenAdapter adapter = (GoogleAppOpenAdapter) this.error;
				return AdEventUtils.describeLoadError((LoadAdError) this.loadParams, adapter.loadParams);
			}

			// Cases 7 and 8 read the placement id from the adapter's mLoadParams, then add the
			// status code and the message. The only difference is the spacing around the colon
			// after placementId.
			case 7: {
				InMobiBannerAdapter adapter = (InMobiBannerAdapter) this.loadParams;
				InMobiAdRequestStatus status = (InMobiAdRequestStatus) this.error;
				return "onFailedToLoad placementId " + adapter.mLoadParams.placementId +
						": with code " + status.getStatusCode() + " -> " +
						status.getMessage();
			}

			case 8: {
				InMobiFullscreenAdapter adapter = (InMobiFullscreenAdapter) this.loadParams;
				InMobiAdRequestStatus status = (InMobiAdRequestStatus) this.error;
				return "onFailedToLoad placementId:" + adapter.mLoadParams.placementId +
						": with code " + status.getStatusCode() + " -> " +
						status.getMessage();
			}

			// Cases 9 and 10 append the ad's getAdInfo and the IronSourceError by its string form.
			// A null error prints as null, but the ad must be non-null because getAdInfo is called
			// on it.
			case 9: {
				InterstitialAd interstitialAd = (InterstitialAd) this.loadParams;
				IronSourceError showError = (IronSourceError) this.error;
				return "onInterstitialAdFailedToShow: interstitialAd=" + interstitialAd.getAdInfo() + ", " +
						showError;
			}

			case 10: {
				com.unity3d.ironsourceads.rewarded.RewardedAd rewardedAd = (com.unity3d.ironsourceads.rewarded.RewardedAd) this.loadParams;
				IronSourceError showError = (IronSourceError) this.error;
				return "onRewardedAdFailedToShow: rewardedAd=" + rewardedAd.getAdInfo() + ", " + showError;
			}

			// Cases 11 to 13 pass their text through the adapter's describe method, and its return
			// value becomes the result. Here error must be an Exception, and its simple class name
			// comes before its message.
			case 11: {
				LevelPlayNativeAdapter adapter = (LevelPlayNativeAdapter) this.loadParams;
				Exception ex = (Exception) this.error;
				return adapter.describe("Render view failed: Exception: " + ex.getClass().getSimpleName() + " | message " +
						ex.getMessage());
			}

			// A null loadError is accepted; in that case both the code and the message print as
			// null.
			case 12: {
				LevelPlayNativeAdapter adapter = (LevelPlayNativeAdapter) this.loadParams;
				IronSourceError loadError = (IronSourceError) this.error;
				return adapter.describe("Fail to load. { code: " + (loadError != null ? loadError.getErrorCode() : null) + ", Message: " +
						(loadError != null ? loadError.getErrorMessage() : null) + " }");
			}

			// In this case error is an AdInfo rather than a failure, and it is appended by its
			// string form.
			case 13: {
				LevelPlayNativeAdapter adapter = (LevelPlayNativeAdapter) this.loadParams;
				AdInfo adInfo = (AdInfo) this.error;
				return adapter.describe("Impression { ad_info: " + adInfo);
			}

			// Case 14 describes a reward event. loadParams is the LevelPlayReward and error is the
			// LevelPlayAdInfo, and both are joined by their string forms.
			case 14: {
				LevelPlayReward reward = (LevelPlayReward) this.loadParams;
				LevelPlayAdInfo adInfo = (LevelPlayAdInfo) this.error;
				return "#Rewarded onAdRewarded: " + reward + " - " + adInfo;
			}

			// Cases 15 and 17 to 20 share one shape. They read the adapter's banner view or
			// handler field, null-check each use, and print the creative id, the request id and
			// the MBridgeIds. If the field is null, both ids print as null.
			case 15: {
				MintegralBannerAdapter adapter = (MintegralBannerAdapter) this.loadParams;
				MBridgeIds ids = (MBridgeIds) this.error;
				MBBannerView bannerView = adapter.bannerView;
				MBBannerView sameBannerView = adapter.bannerView;
				return "onLoadSuccessed creativeId " +
						(bannerView != null ? bannerView.getCreativeIdWithUnitId() : null) + " requestId: " +
						(sameBannerView != null ? sameBannerView.getRequestId() : null) + " for " + ids;
			}

			// Case 16 calls getConsentStatus on the MBridgeSDKImpl in loadParams with the Context
			// held in error, so loadParams must be non-null.
			case 16:
				return "Init: Success with consent status : " +
						((MBridgeSDKImpl) this.loadParams).getConsentStatus((Context) this.error);

			case 17: {
				InterstitialBidderCustomAdapter adapter = (InterstitialBidderCustomAdapter) this.loadParams;
				MBridgeIds ids = (MBridgeIds) this.error;
				BidAdHandler bidHandler = adapter.bidHandler;
				BidAdHandler sameBidHandler = adapter.bidHandler;
				return "onResourceLoadSuccess creativeId " +
						(bidHandler != null ? bidHandler.getCreativeIdWithUnitId() : null) + " requestId: " +
						(sameBidHandler != null ? sameBidHandler.getRequestId() : null) + " for " + ids;
			}
			case 18: {
				RewardedBidderCustomAdapter adapter = (RewardedBidderCustomAdapter) this.loadParams;
				MBridgeIds ids = (MBridgeIds) this.error;
				BidAdHandler bidHandler = adapter.bidHandler;
				BidAdHandler sameBidHandler = adapter.bidHandler;
				return "onVideoLoadSuccess creativeId " +
						(bidHandler != null ? bidHandler.getCreativeIdWithUnitId() : null) + " requestId: " +
						(sameBidHandler != null ? sameBidHandler.getRequestId() : null) + " for " + ids;
			}

			case 19: {
				InterstitialMediationCustomAdapter adapter = (InterstitialMediationCustomAdapter) this.loadParams;
				MBridgeIds ids = (MBridgeIds) this.error;
				NonBidAdHandler adHandler = adapter.adHandler;
				NonBidAdHandler sameAdHandler = adapter.adHandler;
				return "onResourceLoadSuccess creativeId " +
						(adHandler != null ? adHandler.getCreativeIdWithUnitId() : null) + " requestId: " +
						(sameAdHandler != null ? sameAdHandler.getRequestId() : null) + " for " + ids;
			}

			case 20: {
				RewardedMediationCustomAdapter adapter = (RewardedMediationCustomAdapter) this.loadParams;
				MBridgeIds ids = (MBridgeIds) this.error;
				NonBidAdHandler adHandler = adapter.adHandler;
				NonBidAdHandler sameAdHandler = adapter.adHandler;
				return "onVideoLoadSuccess creativeId " +
						(adHandler != null ? adHandler.getCreativeIdWithUnitId() : null) + " requestId: " +
						(sameAdHandler != null ? sameAdHandler.getRequestId() : null) + " for " + ids;
			}

			// Case 21 null-checks the reward item and prints null for both its name and its amount
			// when the item is missing. Case 22 has no such check, so there the item must be
			// non-null.
			case 21: {
				PangleRewardedC2SRender render = (PangleRewardedC2SRender) this.loadParams;
				PAGRewardItem rewardItem = (PAGRewardItem) this.error;
				return render.adType + ": onUserEarnedReward " + (rewardItem != null ? rewardItem.getRewardName() : null) + " " +
						(rewardItem != null ? rewardItem.getRewardAmount() : null);
			}

			case 22: {
				PangleRewardedAdapter adapter = (PangleRewardedAdapter) this.loadParams;
				PAGRewardItem rewardItem = (PAGRewardItem) this.error;
				return adapter.adType + ": onUserEarnedReward " + rewardItem.getRewardName() + " " + rewardItem.getRewardAmount();
			}

			// Case 23 appends the TappxAdError by its string form. Cases 24 and 25 print the enum
			// ordinal as the code and the constant name as the message. For example, the third
			// constant gives Code: 2 followed by its name.
			case 23: {
				TappxBannerAdapter bannerAdapter = (TappxBannerAdapter) this.loadParams;
				TappxAdError adError = (TappxAdError) this.error;
				return bannerAdapter.logPrefix + ": onFailedToLoad " + adError;
			}

			case 24: {
				TappxInterstitialAdapter interstitialAdapter = (TappxInterstitialAdapter) this.loadParams;
				TappxAdError adError = (TappxAdError) this.error;
				return interstitialAdapter.logPrefix + ": load fail Code: " + adError.ordinal() + " Message: " +
						adError.name();
			}

			case 25: {
				TappxRewardedAdapter rewardedAdapter = (TappxRewardedAdapter) this.loadParams;
				TappxAdError adError = (TappxAdError) this.error;
				return rewardedAdapter.logPrefix + ": load fail Code: " + adError.ordinal() + " Message: " +
						adError.name();
			}

			// Case 26 joins the UnityAds initialization error and the message string with an
			// arrow; a null message prints as null.
			case 26: {
				UnityAds.UnityAdsInitializationError unityAdsInitError = (UnityAds.UnityAdsInitializationError) this.loadParams;
				String errorMessage = (String) this.error;
				return "initialization failed with error " + unityAdsInitError + " -> " + errorMessage;
			}

			// Case 27 prints the Yandex banner adapter's ad unit id and banner size, followed by
			// the AdRequestError.
			case 27: {
				YandexBannerAdapter yandexBannerAdapter = (YandexBannerAdapter) this.loadParams;
				AdRequestError adRequestError = (AdRequestError) this.error;
				return "Banner.onAdfailedToLoad: AdUnitId: " + yandexBannerAdapter.adUnitId +
						", AdSize: " + yandexBannerAdapter.bannerAdSize + ", " + adRequestError;
			}

			// Case 28 takes the ad unit id string from loadParams and prints it with the
			// signalData of the params model held in error.
			case 28: {
				String adUnitId = (String) this.loadParams;
				YandexParamsModel paramsModel = (YandexParamsModel) this.error;
				Map defaultParams = YandexRequestCreator.defaultParams;
				return "Creating ad request configuration with ad unit id: " + adUnitId + ", signal data: " + paramsModel.signalData;
			}

			// For any other classId, loadParams is cast to View and error to B, and the value
			// returned by B.a is passed through.
			default:
				return com.moloco.sdk.internal.B.a((View) this.loadParams, (com.moloco.sdk.internal.B) this.error);
		}
	}
}
