package app.ads2

import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.FavrtFragment

/**
 * The favourites screen's native ad refresh steps, each deferred until the fragment is attached:
 * kinds 0 to 2 (the refresh callback and the ad-shown callbacks) read the remote refresh delay and
 * start the countdown, kind 3 (the countdown's end) loads a fresh native ad, and kind 4 resumes the
 * refresh after a pause.
 */
class FavrtObserver(
    val fragment: FavrtFragment,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 1, 2 -> fragment.runWhenAttached(FavrtActionCallback(fragment, 0))
            3 -> fragment.runWhenAttached(FavrtActionCallback(fragment, 5))
            else -> fragment.runWhenAttached(FavrtActionCallback(fragment, 3))
        }
    }
}
