package com.weldedor.android.xmediator.core.banner

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds

/**
 * One placement's core banner. Its events go to the facade's listeners under the placement id;
 * the last load result (filled or not) is kept so the facade can send it again.
 */
class BannerWrapper(
    private val placementId: String,
    private val banner: Banner,
    private val eventNotifier: BannerAds.Listener,
) : Banner.Listener {
    var loadResult: LoadResult? = null
        private set

    val view: View?
        get() = banner.view

    init {
        banner.listener = this
    }

    fun isReady(): Boolean = banner.isReady()

    fun load() {
        banner.load()
    }

    fun setAdSpace(adSpace: String?) {
        banner.adSpace = adSpace
    }

    override fun onLoaded(loadResult: LoadResult) {
        this.loadResult = loadResult
        eventNotifier.onLoaded(placementId, loadResult)
    }

    override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
        loadResult?.let {
            this.loadResult = it
            eventNotifier.onLoaded(placementId, it)
        }
    }

    override fun onImpression(impressionData: ImpressionData) {
        eventNotifier.onImpression(placementId, impressionData)
    }

    override fun onClicked() {
        eventNotifier.onClicked(placementId)
    }
}
