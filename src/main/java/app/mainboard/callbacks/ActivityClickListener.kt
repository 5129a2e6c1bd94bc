package app.mainboard.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.closeOtherFragmentsAnimation
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * A screen's back button: closes the fragment with the app's closing animation (kind 1, the only
 * kind created).
 */
class ActivityClickListener(val kind: Int, val fragment: Fragment, val activity: MainActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.closeOtherFragmentsAnimation(activity)
    }
}
