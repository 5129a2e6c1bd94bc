/*
 * Loads and shows a Mintegral rewarded video through the full-screen adapter interface. load
 * stores the unit and reward ids, builds a handler for the placement and unit, attaches the one
 * listener object and starts loading. SDK callbacks go to the load, show and reward listeners,
 * which are read at callback time. The reward is granted on close, not on video completion, and
 * show picks its overload from the stored reward id.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

import android.app.Activity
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
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

/**
 * Rewarded video without a bid token: one MBRewardVideoHandler per load; a non-blank rewardId
 * chooses the show overload, as in the bidder adapter.
 */
internal class RewardedMediationCustomAdapter : FullScreenCustomAdapter {

    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    private var rewardListener: RewardListener? = null
    private var handler: MBRewardVideoHandler? = null
    /**
     * Taken from each load's params and read only by show.
     */
    private var rewardId: String? = null
    internal var adUnitId: String? = null

    private val listener = object : RewardVideoWithCodeListener() {
        override fun onLoadSuccess(ids: MBridgeIds) {
            // Only logged; onLoaded is reported from onVideoLoadSuccess.
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadSuccess: $ids" }
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) { "onVideoLoadSuccess: $ids" }
            loadListener?.onLoaded()
        }

        override fun onVideoLoadFailWithCode(ids: MBridgeIds?, code: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onVideoLoadFail: $ids, code: $code, message: $msg" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code, errorDescription = msg))
        }

        override fun onAdShow(ids: MBridgeIds) {
            showListener?.onShowed()
        }

        // A completed view earns the reward before the show listener hears the dismissal; an
        // incomplete view is dismissed with no reward.
        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
            if (rewardInfo.isCompleteView) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, code: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onShowFailWithCode: $ids, code: $code, message: $msg" }
            // Only the code reaches the show error; the message is only logged.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code))
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            showListener?.onClicked()
        }

        // Left empty because completion alone grants nothing; the close callback checks
        // isCompleteView instead.
        override fun onVideoComplete(ids: MBridgeIds?) {}

        override fun onEndcardShow(ids: MBridgeIds?) {}
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        adUnitId = loadParams.unitId
        rewardId = loadParams.rewardId
        // A new handler is built on every load and replaces the stored one.
        val handler = MBRewardVideoHandler(activity, loadParams.placementId, loadParams.unitId)
        // The listener goes on before handler.load() so that no load callback is missed.
        handler.setRewardVideoListener(listener)
        this.handler = handler
        handler.load()
    }

    /**
     * False before the first load, when no handler exists.
     */
    override fun isReady(): Boolean = handler?.isReady() ?: false

    override fun setLoadListener(listener: LoadableListener?) {
        this.loadListener = listener
    }

    override fun setShowListener(listener: AdapterShowListener?) {
        this.showListener = listener
    }

    override fun setRewardListener(listener: RewardListener?) {
        this.rewardListener = listener
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "RewardedMediationCustomAdapter#show: $adUnitId" }
        // A reward id of "coins" calls show("coins"); a null, empty or blank id calls show() with
        // no id. With no handler, neither call runs.
        rewardId?.takeIf { it.isNotBlank() }?.let { id -> handler?.show(id) } ?: handler?.show()
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "RewardedMediationCustomAdapter#destroy: $adUnitId" }
        // After this, SDK callbacks no longer reach any of the three listeners.
        handler?.setRewardVideoListener(null)
    }
}
