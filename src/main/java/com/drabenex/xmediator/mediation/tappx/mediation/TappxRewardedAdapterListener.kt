/*
 * Maps Tappx rewarded-video callbacks onto the owning adapter's load, show and reward listeners
 * and logs each one with the adapter's logPrefix. Reward and dismissal arrive as separate events:
 * completion grants the reward and closing reports dismissal, so onEarnReward is sent only when
 * Tappx reports completion.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.utils.tag
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.TappxRewardedVideoListener

internal class TappxRewardedAdapterListener(private val adapter: TappxRewardedAdapter) :
    TappxRewardedVideoListener {

    override fun onRewardedVideoClicked(rewardedVideo: TappxRewardedVideo) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onRewardedVideoClicked" }

        adapter.showListener?.onClicked()
    }

    override fun onRewardedVideoClosed(rewardedVideo: TappxRewardedVideo) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onRewardedVideoClosed" }

        adapter.showListener?.onDismissed()
    }

    override fun onRewardedVideoCompleted(rewardedVideo: TappxRewardedVideo?) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onRewardedVideoCompleted" }

        // The reward is tied to completion, not to closing; the nullable video argument is never
        // read, so a null from Tappx still grants the reward.
        adapter.rewardListener?.onEarnReward()
    }

    override fun onRewardedVideoLoadFailed(
        rewardedVideo: TappxRewardedVideo,
        error: TappxAdError
    ) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onRewardedVideoLoadFailed: $error" }
        // Reported with a null code and the error's name as the message, as the interstitial path
        // does.
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, error.name))
    }

    override fun onRewardedVideoLoaded(rewardedVideo: TappxRewardedVideo) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onRewardedVideoLoaded" }

        adapter.loadListener?.onLoaded()
    }

    override fun onRewardedVideoPlaybackFailed(rewardedVideo: TappxRewardedVideo) {
        XMediatorLogger.info(Category.tag) { "${adapter.logPrefix} onRewardedVideoPlaybackFailed" }

        // A playback failure after a successful load is reported as a show error, not a load
        // error.
        adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed())
    }

    override fun onRewardedVideoStart(rewardedVideo: TappxRewardedVideo) {
        // Nothing to report when playback starts
    }
}
