package callbacks

import android.view.View
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment

/**
 * Delayed work of the main screen: 0 after a video opens and 2 after the feedback sheet shows;
 * both take the loading overlay away.
 */
class MainFragmentRunnable(private val fragment: MainFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0, 2 -> fragment.binding?.progressOverlay?.visibility = View.GONE
        }
    }
}
