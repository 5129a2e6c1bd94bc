/*
 * Toggles playback through the main fragment's floating service and swaps the image to match the
 * new state. The flag chooses a branch, but both branches take the same steps. The view's context
 * must be a MainActivity, or the cast throws.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class PlaybackToggleListener(val view: View, val imageView: AppCompatImageView?, val flag: Int) : View.OnClickListener {


    override fun onClick(v: View) {
        when (flag) {
            0 -> {
                // The image and service call follow the state read here, before the toggle.
                // Playing shows one drawable and pauses; not playing shows the other and plays. A
                // null mainFragment makes the !! throw.
                if ((view.context as MainActivity).mainFragment?.isPlaying!!) {
                    imageView?.setImageResource(2131231588)
                    (view.context as MainActivity).mainFragment?.floatingService?.pause()
                } else {
                    imageView?.setImageResource(2131231582)
                    (view.context as MainActivity).mainFragment?.floatingService?.play()
                }
            }
            else -> {
                if ((view.context as MainActivity).mainFragment?.isPlaying!!) {
                    imageView?.setImageResource(2131231588)
                    (view.context as MainActivity).mainFragment?.floatingService!!.pause()
                } else {
                    imageView?.setImageResource(2131231582)
                    (view.context as MainActivity).mainFragment?.floatingService?.play()
                }
            }
        }

    }
}
