/*
 * Adapts a MainActivity argument into one of two actions on a VideoInfoFragment, chosen by kind:
 * register a back-press handler, or close other fragments with an animation.
 */
package app.fileinfo

import app.callbacks.BackPressHandler
import app.ui.closeOtherFragmentsAnimation
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class BackPressLambda(val owner: VideoInfoFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        // Any argument that is not a MainActivity throws ClassCastException here.
        val activity = p1 as MainActivity
        if (kind == 0) {
            activity.onBackPressedDispatcher.addCallback(
                owner.viewLifecycleOwner,
                BackPressHandler(owner, activity, 4)
            )
        } else {
            owner.closeOtherFragmentsAnimation(activity)
        }
        return kotlin.Unit
    }
}
