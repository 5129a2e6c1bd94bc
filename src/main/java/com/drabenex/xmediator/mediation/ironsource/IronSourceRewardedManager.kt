/*
 * Receives all IronSource demand-only rewarded video callbacks and hands each to the rewarded
 * adapter registered for its instance id. Every handler resolves the weakly held listener, casts
 * it to IronSourceRewardedAdapter.Listener and reaches that adapter's load, show or reward
 * listener through it. Callbacks for ids with no live registration are ignored.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

object IronSourceRewardedManager : IronSourceManager<RewardedAdapterListener>(),
    ISDemandOnlyRewardedVideoListener {

    /**
     * The cast relies on every listener registered here being an
     * IronSourceRewardedAdapter.Listener, the type that adapter registers.
     */
    override fun onRewardedVideoAdClicked(instanceId: String) {
        (getListener(instanceId) as IronSourceRewardedAdapter.Listener?)?.apply {
            adapter.showListener?.onClicked()
        }
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        (getListener(instanceId) as IronSourceRewardedAdapter.Listener?)?.apply {
            adapter.showListener?.onDismissed()
        }
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
        (getListener(instanceId) as IronSourceRewardedAdapter.Listener?)?.apply {
            XMediatorLogger.info(Category.loggerCategory) {
                "Rewarded load failed ($adapter): $error"
            }
            // Both the SDK error code and its message go into the load failure, after an
            // info-level log.
            adapter.loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.errorCode,
                    errorDescription = error.errorMessage
                )
            )
        }
    }

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        (getListener(instanceId) as IronSourceRewardedAdapter.Listener?)?.apply {
            // Load success is reported with a default AdapterLoadInfo; nothing from the SDK is
            // copied into it.
            adapter.loadListener?.onLoaded(AdapterLoadInfo())
        }
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
        (getListener(instanceId) as IronSourceRewardedAdapter.Listener?)?.apply {
            adapter.showListener?.onShowed()
        }
    }

    override fun onRewardedVideoAdRewarded(instanceId: String) {
        (getListener(instanceId) as IronSourceRewardedAdapter.Listener?)?.apply {
            // Rewards go to the adapter's reward listener, separate from the show listener that
            // gets open, click and close events.
            adapter.rewardListener?.onEarnReward()
        }
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        (getListener(instanceId) as IronSourceRewardedAdapter.Listener?)?.apply {
            XMediatorLogger.warning(Category.loggerCategory) {
                "Rewarded show failed ($adapter): $error"
            }
            // Only the code is kept in the show error; the message survives only in the warning
            // log.
            adapter.showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adapterCode = error.errorCode)
            )
        }
    }
}
