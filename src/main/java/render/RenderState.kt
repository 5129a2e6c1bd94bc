package render

import app.activity.AdRevenueInfo
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * MainActivity's splash ad state for the navigation that follows the splash: ready once the splash
 * interstitial has won the race against the app-open ad.
 */
class RenderState(private val activity: MainActivity) {
    val adReady: Boolean
        get() = synchronized(activity.adLock) { activity.splashAdResult == AdRevenueInfo.Interstitial }

    fun isReady(): Boolean = adReady
}
