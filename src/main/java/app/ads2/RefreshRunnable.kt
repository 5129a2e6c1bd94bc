package app.ads2

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment

/**
 * Posted to the favourites screen's ad container on resume (kind 0) and once the ad SDK is ready
 * (kind 2): shows a loaded native ad there or starts loading one.
 */
class RefreshRunnable(
    val fragment: FavrtFragment,
    val kind: Int,
) : Runnable {
    override fun run() {
        fragment.loadNativeAd()
    }
}
