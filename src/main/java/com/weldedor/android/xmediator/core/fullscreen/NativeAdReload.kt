package com.weldedor.android.xmediator.core.fullscreen

import android.widget.FrameLayout
import com.hm.admanagerx.AdConfigManager
import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment

/**
 * Two of the app's native ad callbacks, merged under this name; [kind] selects the body. Kind 7
 * (the all-tracks screen's native ad clicked) loads a fresh native ad of the same placement into
 * the same container. Kind 8 (the favourites screen's native ad failed) loads the banner of the
 * placement into the container instead.
 */
class NativeAdReload(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> (first as AllTracksClickFragment).loadNativeAd(second as AdConfigManager, third as FrameLayout)
            else -> (first as FavrtFragment).loadBannerAd(third as AdConfigManager, second as FrameLayout)
        }
    }
}
