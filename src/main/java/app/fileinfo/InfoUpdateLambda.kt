/*
 * Dispatches on kind for FileInfoFragment: 0 registers a back-press handler, 1 applies a theme
 * value to the binding's backgrounds, and any other value closes other fragments with an
 * animation.
 */
package app.fileinfo

import app.callbacks.BackPressHandler
import app.ui.closeOtherFragmentsAnimation
import app.ui.ThemeUtils
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class InfoUpdateLambda(val fragment: FileInfoFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?): Unit {
        when (kind) {
            0 -> {
                val activity = arg as MainActivity
                activity.onBackPressedDispatcher.addCallback(
                    fragment.viewLifecycleOwner,
                    BackPressHandler(fragment, activity, 3)
                )
            }
            // The argument is the Int theme value from themeData; any other type throws
            // ClassCastException.
            1 -> {
                val value = arg as Int
                // The activity is looked up separately before each drawable because the fragment
                // may be detached; if it is, that background is skipped, while the gradient below
                // still applies.
                val context = fragment.activity
                if (context != null) {
                    val drawable = ThemeUtils.getMainThemeDrawableId(value, context)
                    val b = fragment.binding
                    b?.g?.setBackgroundResource(drawable)
                }
                val context2 = fragment.activity
                if (context2 != null) {
                    val drawable = ThemeUtils.getMainThemeInfoDrawableId(context2, value)
                    val b = fragment.binding
                    b?.v?.setBackgroundResource(drawable)
                }
                // setOvalGradientBackground needs no context, so it runs whenever the binding
                // exists.
                val b = fragment.binding
                val view = b?.f
                view?.let { ThemeUtils.setOvalGradientBackground(it, value) }
            }
            else -> {
                arg as MainActivity
                fragment.closeOtherFragmentsAnimation(arg)
            }
        }
        return kotlin.Unit
    }
}
