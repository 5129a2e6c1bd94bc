/*
 * Overrides two callbacks of its base. a does nothing, and b logs on state 3 and ends the view
 * model's session before logging on state 4. Any other state is ignored.
 */
package app.main.callbacks

import analytics.Analytics
import android.view.View
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment

class MainFragmentPagerListener(val fragment: MainFragment) : c8.e_2() {
    override fun a(view: View) {
    }

    override fun b(view: View, state: Int) {
        when (state) {
            3 -> {
                Analytics.logInfo()
            }
            4 -> {
                fragment.getViewModel().finishSession()
                Analytics.logInfo()
            }
        }
    }
}
