/*
 * Receives XMediator banner callbacks for one BannerAdManager and mirrors them into its live data,
 * logs and analytics. On load, it marks the manager as loaded and publishes the banner view. When
 * XMediator is initialized and the manager's adState is READY, it also moves that view into the
 * given container. Clicks and impressions update the manager's callbacks, flags and tracker.
 */
package ads4

import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.hm.admanagerx.AdConfigManager
import musicplayer.hdvideoplayer.backgroundmusic.R
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.printIt
import com.hm.admanagerx.sendLogs
import com.hm.admanagerx.showToast
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

class BannerAdListener2(
    val manager: BannerAdManager,
    val adConfigManager: AdConfigManager,
    val container: FrameLayout?,
) : BannerAds.Listener {

    override fun onClicked(placementId: String) {

        Log.d("CheckBanner", "Banner clicked")

        // The click reaches the manager's live data before it is logged and tracked.
        manager.clickLiveData?.value = Unit

        "${manager.mAdConfigManager.name}_${adConfigManager.adConfig.adType} onAdClicked".printIt("AdLogs")

        manager.context.sendLogs("${manager.mAdConfigManager.name}_${adConfigManager.adConfig.adType}" + "_clicked")

        manager.analyticsTracker.trackAdClicked()
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        Log.d("CheckBanner", "Banner loaded")
        val context = manager.context
        // bannerLoaded and the view live data are set before the show checks, so a subscriber
        // still receives the view even when the container is left empty below.
        manager.bannerLoaded = true

        // emit the loaded banner view if consumer is subscribed
        manager.bannerViewLiveData?.value =
            XMediatorAds.banner.getView(context.getString(R.string.app_admob_banner_id)).let {
                it as ViewGroup
            }

        "${manager.mAdConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded".printIt("AdLogs")

        context.sendLogs("${manager.mAdConfigManager.name}_${adConfigManager.adConfig.adType}_loaded")
        context.showToast("${adConfigManager.name} loaded")

        manager.analyticsTracker.trackAdLoaded()

        // Show loaded banner
        if (!AdsManagerX.isXMediatorInitialized()) {
            container?.removeAllViews()
            return
        }
        if (manager.adState != AdRequestDenial.READY) {
            container?.removeAllViews()
            return
        }
        // The container is cleared on every path, so a denied state leaves it empty. Once it is
        // cleared, the ad view's parent is no longer the container, so the view is added again. If
        // the view sits in some other parent, that parent is emptied first, which also removes any
        // other views it holds.
        container?.removeAllViews()
        if (XMediatorAds.banner.isReady(context.getString(R.string.app_admob_banner_id))) {
            Log.d("BannerAd", "Showing banner")
            XMediatorAds.banner.setAdSpace(context.getString(R.string.app_admob_banner_id), "banner-ad-space")
            val adView = XMediatorAds.banner.getView(context.getString(R.string.app_admob_banner_id))
            if (adView != null) {
                val adViewParent = adView.parent as? ViewGroup
                if (adViewParent != container) {
                    adViewParent?.removeAllViews()
                    container?.addView(adView)
                }
            }
        }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        Log.d("CheckBanner", "Banner impression ecpm: ${impressionData.ecpm}")
        
        // Fire analytics for impression tracking
        // eCPM is the value per thousand impressions, so divide to get this impression's revenue
        val revenueInDollars = impressionData.ecpm / 1000.0
        // This runs only when a tracking callback is set. An eCPM of 2.5 reports 0.0025 USD, and
        // the placement id is passed in three argument positions.
        AdsManagerX.onAdImpressionTracking?.invoke(manager.context, placementId, "banner", placementId, placementId, "USD", revenueInDollars)

        manager.impressionLiveData?.value = Unit
        "${manager.mAdConfigManager.name}_${adConfigManager.adConfig.adType} Ad Impression".printIt("AdLogs")
        manager.context.sendLogs("${manager.mAdConfigManager.name}_${adConfigManager.adConfig.adType}" + "_impression")

        // Set only after the impression has been forwarded and logged.
        manager.impressed = true
        manager.analyticsTracker.trackAdImpression()
    }
}
