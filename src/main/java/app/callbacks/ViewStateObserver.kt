/*
 * Reacts to a Boolean LiveData value by updating player views of an AlbumClickFragment,
 * ArtistClickFragment or FrmClickFragment. Cases 0, 2 and 4 treat the value as a playing flag:
 * they start or stop the spinning animation on a CircleImageView and swap the icon in targetView.
 * Cases 1, 3 and any case above 4 show targetView when the value is true, the main fragment has a
 * floating service and FloatingLayoutService is running. Those cases never hide the view. The two
 * constructors fill first, second and targetView in different argument orders, so a caller must
 * pick the one that matches its arguments.
 */
package app.callbacks

import app.ui.isServiceRunning
import app.ui.setSpinningAnimation

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import de.hdodenhof.circleimageview.CircleImageView
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/** Observer updating the player views of a fragment; [case] selects the fragment. */
class ViewStateObserver : Observer<Any?> {
    /**
     * The fragment is read from first in every case; cases 1, 3 and the else branch read the
     * screen's root view from second.
     */
    val case: Int
    /**
     * Holds a CircleImageView in cases 0, 2 and 4, and in the other cases a View whose context
     * must be a MainActivity.
     */
    val second: Any?
    val first: Any?
    val targetView: View?

    constructor(view: View?, fragment: Fragment?, view1: View?, case: Int) {
        // This constructor stores view as second and fragment as first.
        this.case = case
        second = view
        first = fragment
        targetView = view1
    }

    /**
     * This constructor keeps the argument order (fragment, view).
     */
    constructor(first: Any?, second: Any?, view: View?, case: Int) {
        this.case = case
        this.first = first
        this.second = second
        targetView = view
    }

    override fun onChanged(t: Any?) {
        when (case) {
            0 -> {
                val albumClickFragment = first as AlbumClickFragment
                val circleImageView = second as CircleImageView
                val imageView = targetView as AppCompatImageView?
                val it = t as Boolean
                // requireActivity throws IllegalStateException when the fragment is detached. Case
                // 2 instead skips the animation when activity is null.
                val activity = albumClickFragment.requireActivity()
                activity.setSpinningAnimation(circleImageView, it)
                // One fixed drawable is set while the value is true, and the other while it is
                // false.
                if (it) {
                    imageView?.setImageResource(2131231582)
                } else {
                    imageView?.setImageResource(2131231588)
                }
            }

            // A false value leaves the layout as it is; only true can make it visible.
            1 -> {
                val view = second as View
                val albumClickFragment2 = first as AlbumClickFragment
                val constraintLayout = targetView as ConstraintLayout?
                if ((t as Boolean)) {
                    val mainFragment =
                        (view.context as MainActivity).mainFragment
                    if (mainFragment?.floatingService != null) {
                        // The layout is shown only when the service is running and the layout
                        // exists; a null layout is skipped silently.
                        if (albumClickFragment2.requireActivity().isServiceRunning(FloatingLayoutService::class.java) && constraintLayout != null) {
                            constraintLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }

            2 -> {
                val artistClickFragment2 = first as ArtistClickFragment
                val circleImageView2 = second as CircleImageView
                val imageView2 = targetView as AppCompatImageView?
                val isPlaying = t as Boolean
                // The activity is null when the fragment is detached, and then only the icon
                // changes.
                val activity2 = artistClickFragment2.activity
                if (activity2 != null) {
                    activity2.setSpinningAnimation(circleImageView2, isPlaying)
                }
                if (isPlaying) {
                    imageView2?.setImageResource(2131231582)
                } else {
                    imageView2?.setImageResource(2131231588)
                }
            }

            // Same logic as case 1, but for an ArtistClickFragment.
            3 -> {
                val view2 = second as View
                val artistClickFragment = first as ArtistClickFragment
                val constraintLayout2 = targetView as ConstraintLayout?
                if ((t as Boolean)) {
                    val mainFragment2 =
                        (view2.context as MainActivity).mainFragment
                    if (mainFragment2?.floatingService != null) {
                        if (artistClickFragment.requireActivity().isServiceRunning(FloatingLayoutService::class.java) && constraintLayout2 != null) {
                            constraintLayout2.visibility = View.VISIBLE
                        }
                    }
                }
            }

            4 -> {
                val circleImageView3 = second as CircleImageView?
                val frmClickFragment = first as FrmClickFragment
                val imageView3 = targetView as AppCompatImageView?
                val it2 = t as Boolean
                // The circle view is optional here; a null one skips only the animation, and the
                // icon still changes.
                if (circleImageView3 != null) {
                    frmClickFragment.requireActivity().setSpinningAnimation(circleImageView3, it2)
                }
                if (it2) {
                    imageView3?.setImageResource(2131231582)
                } else {
                    imageView3?.setImageResource(2131231588)
                }
            }

            else -> {
                // This branch runs for any case above 4, with the logic of cases 1 and 3 for a
                // FrmClickFragment.
                val view3 = second as View
                val frmClickFragment2 = first as FrmClickFragment
                val constraintLayout3 = targetView as ConstraintLayout?
                if ((t as Boolean)) {
                    val mainFragment3 =
                        (view3.context as MainActivity).mainFragment
                    if (mainFragment3?.floatingService != null) {
                        if (frmClickFragment2.requireActivity().isServiceRunning(FloatingLayoutService::class.java) && constraintLayout3 != null) {
                            constraintLayout3.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
