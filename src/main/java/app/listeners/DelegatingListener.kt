package app.listeners

import android.view.View
import android.widget.ImageButton
import androidx.media3.ui.PlayerView
import app.ui.showView
import com.drabenex.xmediator.mediation.google_ads.internal.AdManagerInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.PaidEventMessage
import com.drabenex.xmediator.mediation.google_ads.internal.reportPaidEvent
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

/**
 * A class which delegates event handling to another class. The app makes kind 13 (MyPlayer's
 * controller visibility) and kind 28 (the Ad Manager interstitial's paid event). (The other kinds
 * were ExoPlayer, Adapty, AppLovin, Audience Network, Crashlytics, WebView and remote-config
 * lambdas that nothing here makes.)
 */
class DelegatingListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : PlayerView.ControllerVisibilityListener,
    OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        val adapter = target as AdManagerInterstitialAdapter
        val logger = adapter.logger
        logger.debug(PaidEventMessage(value, 5))
        adapter.reportPaidEvent(logger, adapter.loadParams.shouldNotifyImpressionData, value)
    }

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
            (activity.binding.lockButton as ImageButton).showView()
            return
        }
        if ((activity.binding.playerView as PlayerView).isControllerFullyVisible) {
            (activity.binding.lockButton as ImageButton).showView()
            return
        }
        (activity.binding.lockButton as ImageButton).visibility = View.INVISIBLE
    }
}
