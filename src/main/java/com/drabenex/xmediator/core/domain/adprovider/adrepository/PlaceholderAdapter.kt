/*
 * An adapter with no ad behind it, covering the loadable, showable, rewarded, native and banner
 * interfaces at once; InterchangeableFullscreenAdapter holds one until it presents a cached ad.
 * Showing and rendering both fail with ShowErrors.adapterCacheEmptyError, while load and destroy
 * do nothing.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.ShowErrors
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class PlaceholderAdapter :
    Loadable,
    Showable,
    Rewardable,
    NativeAdapter,
    BannerAdapter {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false
    override var rewardListener: RewardListener? = null

    /**
     * Reporting ready lets callers go on to show, so the empty-cache failure surfaces from show
     * through showListener.
     */
    override fun isReady(): Boolean = true

    override fun show(activity: Activity) {
        // If no showListener is set, the failure goes unreported.
        showListener?.onFailedToShow(ShowErrors.adapterCacheEmptyError)
    }

    override suspend fun render(
        view: NativeView,
        adSpace: String?
    ): Either<AdapterShowError, NativeAdapterView> {
        return error(ShowErrors.adapterCacheEmptyError)
    }

    override fun load() {
        // No-op
    }

    override fun destroy() {
        // No-op
    }

    /**
     * Reading the view logs a warning and yields null; assignments are discarded.
     */
    override var view: View?
        get() {
            XMediatorLogger.warning(
                AdRepoLogger.adRepoCategory,
                message = { "try to set AdPromiseEmbeddable" }
            )
            return null
        }
        set(value) {/* NoOp */}
}
