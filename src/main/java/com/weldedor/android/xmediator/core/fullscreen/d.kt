package com.weldedor.android.xmediator.core.fullscreen

import android.widget.FrameLayout
import com.hm.admanagerx.AdConfigManager
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment

/**
 * The app's fallback for the favourites screen's native ad (kind 8): when the native ad fails, the
 * banner of [config] is loaded into the same container.
 */
class d(
    val fragment: FavrtFragment,
    val container: FrameLayout,
    val config: AdConfigManager,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.loadBannerAd(config, container)
    }
}
