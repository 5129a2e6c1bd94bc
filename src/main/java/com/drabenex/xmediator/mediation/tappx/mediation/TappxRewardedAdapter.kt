/*
 * Drives a Tappx rewarded video through the RewardedAdapter hooks, in the same shape as the
 * interstitial adapter. onLoad builds and requests the video, onShowed plays it, and onDestroy
 * releases it. The shared listener carries results back, including the reward.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.createAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.lastUuidSegment
import com.drabenex.xmediator.mediation.tappx.utils.tag
import com.tappx.sdk.android.TappxRewardedVideo
import java.util.UUID

class TappxRewardedAdapter(
    private val loadParams: TappxLoadParams,
    private val applicationContext: Context
) : RewardedAdapter() {

    internal val logPrefix = "Rewarded |${UUID.randomUUID().lastUuidSegment}|"
    private val listener = TappxRewardedAdapterListener(this)
    private var rewardedVideo: TappxRewardedVideo? = null

    /**
     * False before onLoad, after onDestroy, and while Tappx reports the video as not ready.
     */
    override fun isReady(): Boolean = rewardedVideo?.isReady ?: false

    override fun onDestroy() {
        XMediatorLogger.info(Category.tag) { "$logPrefix destroy" }
        rewardedVideo?.destroy()
        rewardedVideo = null
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.tag) { "$logPrefix load" }

        rewardedVideo = TappxRewardedVideo(applicationContext, loadParams.appKey).apply {
            // Auto-show is turned off before loadAd, so the video waits for onShowed instead of
            // playing once it has loaded.
            setAutoShowWhenReady(false)
            setListener(listener)
            loadAd(loadParams.createAdRequest(applicationContext))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.tag) { "$logPrefix show" }
        // Plays through the object built in onLoad with the application context; the activity
        // argument is unused.
        rewardedVideo?.show()
    }
}
