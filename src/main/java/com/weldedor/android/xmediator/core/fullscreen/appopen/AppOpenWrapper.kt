/*
 * Adapts the SDK app-open ad to the shared FullscreenWrapper contract, so callers can drive it the
 * same way as interstitials and rewarded ads. Building the wrapper attaches a listener that links
 * ad events to the placement id, the auto-loading listener and the event notifier. Every other
 * member hands straight off to the ad.
 */
package com.weldedor.android.xmediator.core.fullscreen.appopen

import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapper

internal class AppOpenWrapper(
    placementId: String,
    autoLoadingFullscreenListener: AutoLoadingFullscreenListener,
    eventNotifier: FullscreenEventNotifier<AppOpenAds.Listener>,
    override val ad: AppOpen,
) : FullscreenWrapper<AppOpen> {
    init {
        // The listener is set during construction, so it is already attached before any load call
        // can reach the ad.
        ad.listener = AppOpenListener(
            autoLoadingFullscreenWrapperListener = autoLoadingFullscreenListener,
            eventNotifier = eventNotifier,
            placementId = placementId,
        )
    }

    override fun isReady(): Boolean = ad.isReady()

    override fun load() = ad.load()

    override fun show(
        activity: Activity,
        adSpace: String?,
    ) {
        // A non-null ad space is passed to the two-argument show; a null one selects the show that
        // takes only the activity.
        adSpace?.let { ad.show(activity, it) } ?: ad.show(activity)
    }

    override fun destroy() {
        ad.destroy()
    }
}
