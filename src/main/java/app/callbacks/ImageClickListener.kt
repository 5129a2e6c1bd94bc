package app.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Kind 0 skips to the next track, and any other kind opens the audio player. The image view must sit in
 * a MainActivity, or the cast throws.
 */
class ImageClickListener (val imageView: AppCompatImageView?,val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                val mainFragment = (this.imageView?.context as MainActivity).mainFragment
                // With no floating service the skip click does nothing.
                if (mainFragment?.floatingService != null) {
                    val mainFragment3 =
                        (this.imageView?.context as MainActivity).mainFragment
                    mainFragment3?.floatingService?.skipNext()
                }
            }
            else -> (this.imageView?.context as MainActivity).mainFragment?.openAudioPlayer()
        }
    }

}
