/*
 * Adapts a Mintegral bid-based rewarded video handler to the FullScreenCustomAdapter contract.
 * load remembers the reward id, builds a fresh handler, attaches a shared SDK callback object and
 * loads from the bid token. The callbacks report load results to the load listener, show lifecycle
 * events to the show listener, and an earned reward to the reward listener when a closed ad was
 * fully viewed. All three listeners are mutable fields read when each callback fires, so they must
 * be set before the matching events. show and isReady act on the handler made by the latest load,
 * and destroy detaches the callbacks from it.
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
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

internal class RewardedBidderCustomAdapter : FullScreenCustomAdapter {

    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    private var rewardListener: RewardListener? = null
    private var bidHandler: MBBidRewardVideoHandler? = null
    /**
     * Copied from the load parameters so show can choose between the SDK's two showFromBid
     * overloads.
     */
    private var rewardId: String? = null

    private val listener = object : RewardVideoWithCodeListener() {
        // Video load success is the signal passed on as loaded; onLoadSuccess earlier in the SDK
        // flow is only logged.
        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onVideoLoadSuccess: $ids, creativeId: ${bidHandler?.creativeIdWithUnitId}"
            }

            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = bidHandler?.creativeIdWithUnitId,
                )
            )
        }

        // The SDK's code and message become the load error unchanged.
        override fun onVideoLoadFailWithCode(ids: MBridgeIds?, code: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onVideoLoadFail: $ids, code: $code, message: $msg"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = code,
                    errorDescription = msg,
                )
            )
        }

        override fun onLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadSuccess: $ids" }
        }

        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdShow: $ids" }
            showListener?.onShowed()
        }

        // The reward goes out before the dismissal and only when the SDK marks the view complete,
        // so a user who skips early gets onDismissed with no onEarnReward.
        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClose: $ids, $rewardInfo" }
            if (rewardInfo.isCompleteView) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoComplete: $ids" }
        }

        // The message goes only to the log; the show listener receives just the numeric code.
        override fun onShowFailWithCode(ids: MBridgeIds?, code: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onShowFail: $ids, code: $code, message: $msg"
            }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code))
        }

        // A click during the video is forwarded; clicks on other parts of the ad produce no
        // callback here.
        override fun onVideoAdClicked(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoAdClicked: $ids" }
            showListener?.onClicked()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onEndcardShow: $ids" }
        }
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $loadParams" }

        // Stored before the handler is built, so a later show uses the id from the most recent
        // load.
        rewardId = loadParams.rewardId
        // A new handler replaces any earlier one on every load, and the callback is attached
        // before loadFromBid so no load event is missed.
        val handler = MBBidRewardVideoHandler(activity, loadParams.placementId, loadParams.unitId)
        handler.setRewardVideoListener(listener)
        handler.loadFromBid(loadParams.bidToken)
        bidHandler = handler
    }

    /**
     * Returns false until load has created a handler; after that it asks the SDK whether the bid
     * ad is ready.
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

    override fun setRewardListener(listener: RewardListener?) {
        this.rewardListener = listener
    }

    /**
     * A non-blank reward id selects the overload that takes it: rewardId "coins" calls
     * showFromBid("coins"), while null, "" or "  " fall through to showFromBid() with no argument.
     * With no handler, both paths do nothing.
     */
    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "show" }
        rewardId?.takeIf { it.isNotBlank() }?.let { id ->
            bidHandler?.showFromBid(id)
        } ?: run {
            bidHandler?.showFromBid()
        }
    }

    /**
     * Only the SDK callback is removed; the handler, reward id and listeners remain, so show and
     * isReady still reach the old handler.
     */
    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
        bidHandler?.setRewardVideoListener(null)
    }
}
