/*
 * Adapts a Mintegral bid-based interstitial handler to the FullScreenCustomAdapter contract. load
 * builds a fresh handler, attaches one shared SDK callback object and starts loading from the bid
 * token. The SDK callbacks then report load results to the load listener and show lifecycle events
 * to the show listener. Both listeners are plain mutable fields read when each callback fires, so
 * they must be set before the matching events arrive or those events are silently dropped. show
 * and isReady act on whichever handler the latest load created, and destroy detaches the callbacks
 * from it.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialBidderCustomAdapter : FullScreenCustomAdapter {

    /**
     * Stays null until load runs, so isReady, show and destroy do nothing or report false before
     * the first load.
     */
    private var showListener: AdapterShowListener? = null
    private var loadListener: LoadableListener? = null
    private var bidHandler: MBBidNewInterstitialHandler? = null

    /**
     * One callback instance serves every handler this adapter creates; it forwards only load
     * success or failure, show, close, click and show failure, and only logs the remaining events.
     */
    private val listener = object : NewInterstitialWithCodeListener() {

        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdShow: $ids" }
            showListener?.onShowed()
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClose: $ids, $rewardInfo" }
            showListener?.onDismissed()
        }

        // Only logged; an interstitial has no reward, so no reward listener is notified here.
        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdCloseWithNIReward: $ids" }
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoComplete: $ids" }
        }

        override fun onAdClicked(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: $ids" }
            showListener?.onClicked()
        }

        // This event, not onLoadCampaignSuccess, is treated as the ad being loaded; the creative
        // id comes from the current handler and may be null.
        override fun onResourceLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onResourceLoadSuccess: $ids, creativeId: ${bidHandler?.creativeIdWithUnitId}"
            }

            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = bidHandler?.creativeIdWithUnitId,
                )
            )
        }

        // The SDK's numeric code and message are passed through unchanged in the load error, so
        // callers see Mintegral's own codes.
        override fun onResourceLoadFailWithCode(ids: MBridgeIds?, code: Int, errorMsg: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onResourceLoadFailWithCode: $ids, code: $code, message: $errorMsg"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = code,
                    errorDescription = errorMsg,
                )
            )
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onEndcardShow: $ids" }
        }

        // Only the numeric code reaches the show listener; the message is kept in the log alone.
        override fun onShowFailWithCode(ids: MBridgeIds?, code: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onShowFailWithCode: $ids, code: $code, message: $msg"
            }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code))
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadCampaignSuccess: $ids" }
        }
    }

    /**
     * Each call builds a new handler and replaces the previous one, which still holds the shared
     * callback object; the callback is registered before loading so no load event is missed.
     */
    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $loadParams" }

        val handler = MBBidNewInterstitialHandler(activity, loadParams.placementId, loadParams.unitId)
        handler.setInterstitialVideoListener(listener)
        handler.loadFromBid(loadParams.bidToken)
        bidHandler = handler
    }

    /**
     * Reports false when no load has happened yet; otherwise it defers to the SDK's bid readiness
     * check.
     */
    override fun isReady(): Boolean {
        return bidHandler?.isBidReady ?: false
    }

    override fun setLoadListener(listener: LoadableListener?) {
        this.loadListener = listener
    }

    override fun setShowListener(listener: AdapterShowListener?) {
        this.showListener = listener
    }

    /**
     * Accepted and ignored, so any reward listener passed here never receives events.
     */
    override fun setRewardListener(listener: RewardListener?) {
        // No reward callbacks for interstitial
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "show" }
        bidHandler?.showFromBid()
    }

    /**
     * Only the SDK callback is cleared; the handler and the listeners stay referenced, so isReady
     * and show still reach the old handler afterwards.
     */
    override fun destroy() {
        bidHandler?.setInterstitialVideoListener(null)
    }
}
