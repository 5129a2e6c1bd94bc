package app.listeners

import android.view.View
import android.widget.ImageButton
import androidx.media3.ui.PlayerView
import app.ui.showView
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

/**
 * A class which delegates event handling to another class. The app makes kind 13 (MyPlayer's
 * controller visibility). (Kind 28 was the Ad Manager interstitial's paid event, which the Google
 * Ads mediation adapter now hands on as its own OnPaidEventListener; the other kinds were ExoPlayer, Adapty, AppLovin, Audience Network, Crashlytics, WebView
 * and remote-config lambdas that nothing here makes.)
 */
class DelegatingListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : PlayerView.ControllerVisibilityListener {

    override fun onVisibilityChanged(arg0: Int) {
        val activity = target as MyPlayer
        // Only GONE leaves fullscreen mode. VISIBLE and INVISIBLE both turn it on.
        if (arg0 == View.GONE) {
            activity.setFullscreenMode(false)
        } else {
            activity.setFullscreenMode(true)
        }
        // The lock button is shown when the controller is hidden or fully visible. In any other
        // state it becomes INVISIBLE, which keeps its layout space.
        if (activity.isControllerHidden) {
            (activity.binding.imageButton as ImageButton).showView()
            return
        }
        if ((activity.binding.playerView as PlayerView).isControllerFullyVisible) {
            (activity.binding.imageButton as ImageButton).showView()
            return
        }
        (activity.binding.imageButton as ImageButton).visibility = View.INVISIBLE
    }
}
