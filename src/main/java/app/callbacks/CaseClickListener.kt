/*
 * Routes a click on a floating player control to the main fragment of MainActivity. Cases 0 and 2
 * skip to the next item through the fragment's floating service, and every other case calls
 * handleClick. The constructor's view supplies the context, not the clicked view v, and that
 * context must be a MainActivity.
 */
package app.callbacks

import android.view.View
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/** Click listener for the floating player controls; [case] selects the action. */
class CaseClickListener(
    val view: View,
    val case: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The context cast runs in every branch, so a view whose context is not a MainActivity
        // throws ClassCastException on click.
        when (case) {
            0 -> {
                val mainFragment2 =
                    (view.context as MainActivity).mainFragment
                // Nothing happens while mainFragment or its floatingService is null; the inner
                // lookup repeats the outer one before calling skipNext.
                if (mainFragment2?.floatingService != null) {
                    val mainFragment =
                        (view.context as MainActivity).mainFragment
                    if (mainFragment != null) {
                        val floatingLayoutService = mainFragment.floatingService
                        floatingLayoutService?.skipNext()
                    }
                }
            }

            1 -> {
                val mainFragment =
                    (view.context as MainActivity).mainFragment
                mainFragment?.handleClick()
            }

            // Case 2 does exactly what case 0 does.
            2 -> {
                val mainFragment3 =
                    (view.context as MainActivity).mainFragment
                if (mainFragment3?.floatingService != null) {
                    val mainFragment =
                        (view.context as MainActivity).mainFragment
                    if (mainFragment != null) {
                        val floatingLayoutService2 = mainFragment.floatingService
                        floatingLayoutService2?.skipNext()
                    }
                }
            }

            else -> {
                // This branch runs for any case other than 0, 1 and 2, and it does the same as
                // case 1.
                val mainFragment =
                    (view.context as MainActivity).mainFragment
                mainFragment?.handleClick()
            }
        }
    }
}
