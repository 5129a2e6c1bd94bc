/*
 * Loads and shows a Mintegral interstitial through the full-screen adapter interface. load records
 * the unit id, builds a handler for the placement and unit, attaches the one listener object and
 * starts loading. The listener forwards SDK callbacks to the load and show listeners, which are
 * read when each callback fires, so the setters may be called before or after load. isReady and
 * show act on the latest handler, and destroy detaches the listener.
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
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

/**
 * Interstitial without a bid token: one MBNewInterstitialHandler per load, loaded for its unit.
 */
internal class InterstitialMediationCustomAdapter : FullScreenCustomAdapter {

    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    private var handler: MBNewInterstitialHandler? = null
    /**
     * Kept only so that show can log which unit it shows.
     */
    internal var adUnitId: String? = null

    private val listener = object : NewInterstitialWithCodeListener() {
        // A campaign success alone is not reported; the load listener hears onLoaded only from
        // onResourceLoadSuccess.
        override fun onLoadCampaignSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadCampaignSuccess: $ids" }
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) { "onResourceLoadSuccess: $ids" }
            loadListener?.onLoaded()
        }

        override fun onResourceLoadFailWithCode(ids: MBridgeIds?, code: Int, errorMsg: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onResourceLoadFailWithCode: $ids, code: $code, message: $errorMsg" }
            // The SDK's code and message become the load error's adapter code and description.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code, errorDescription = errorMsg))
        }

        override fun onAdShow(ids: MBridgeIds) {
            showListener?.onShowed()
        }

        // Close ends the show; the reward info is ignored for interstitials.
        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            showListener?.onDismissed()
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, code: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onShowFailWithCode: $ids, code: $code, message: $msg" }
            // Only the code reaches the show error; the message is logged above and then dropped.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code))
        }

        override fun onAdClicked(ids: MBridgeIds) {
            showListener?.onClicked()
        }

        // These three overrides report nothing.
        override fun onVideoComplete(ids: MBridgeIds?) {}

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {}

        override fun onEndcardShow(ids: MBridgeIds?) {}
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        adUnitId = loadParams.unitId
        // A new handler is built on every load and replaces the stored one.
        val handler = MBNewInterstitialHandler(activity, loadParams.placementId, loadParams.unitId)
        // The listener goes on before handler.load() so that no load callback is missed.
        handler.setInterstitialVideoListener(listener)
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
        // No reward callbacks for interstitial
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "InterstitialMediationCustomAdapter#show: $adUnitId" }
        // With no handler this does nothing, and no show failure is reported.
        handler?.show()
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "InterstitialMediationCustomAdapter#destroy" }
        // After this, SDK callbacks no longer reach the load or show listeners; the handler itself
        // stays stored.
        handler?.setInterstitialVideoListener(null)
    }
}
