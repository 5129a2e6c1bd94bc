package app.callbacks

import android.view.View
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Click on the mini player bar of a list screen. kind 0 plays the previous track of the audio
 * service; any other kind opens the full audio player.
 */
class PlayerViewClickListener(private val rootView: View, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val mainFragment = (rootView.context as MainActivity).mainFragment ?: return
        when (kind) {
            0 -> mainFragment.floatingService?.skipPrevious()
            else -> mainFragment.openAudioPlayer()
        }
    }
}
