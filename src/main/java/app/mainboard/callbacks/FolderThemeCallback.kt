/*
 * Acts as a one-argument callback for a folder screen, with its behaviour fixed at construction by
 * a mode value. The two public constructors differ only in argument order: binding first gives
 * mode 0, fragment first gives mode 1. Mode 0 expects a MainActivity, hides the keyboard through
 * the icon view and runs the close-fragments animation. Every other mode expects an Int theme and
 * repaints the screen with it.
 */
package app.mainboard.callbacks

import app.binding.FolderBinding
import app.ui.ThemeUtils
import app.ui.closeOtherFragmentsAnimation
import app.ui.hideKeyboard
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/** Callback for FolderFragment: mode 0 handles the given activity, mode 1 applies a theme change */
class FolderThemeCallback private constructor(
   val mode: Int,
   val binding: FolderBinding,
   val fragment: FolderFragment
) : Function1<Any?, Any> {

   /**
    * The argument order alone picks the mode, so swapping the arguments silently switches the
    * behaviour.
    */
   constructor(binding: FolderBinding, fragment: FolderFragment) : this(0, binding, fragment)

   constructor(fragment: FolderFragment, binding: FolderBinding) : this(1, binding, fragment)

   override fun invoke(obj: Any?): Any {
      return when (mode) {
         0 -> {
            val activity = obj as MainActivity
            binding.iconView?.let { it.hideKeyboard() }
            fragment.closeOtherFragmentsAnimation(activity)
            Unit
         }
         else -> {
            val theme = obj as Int
            // The theme number is also stored as the fragment's columnCount.
            fragment.columnCount = theme
            // The container background is set only while the fragment is attached to an activity,
            // which supplies the context for the drawable lookup.
            fragment.activity?.let { ctx ->
               val drawableId = ThemeUtils.getMainThemeDrawableId(theme, ctx)
               binding.containerLayout?.setBackgroundResource(drawableId)
            }
            fragment.adapter.updateAdActionButtonWithThemeChange(theme)
            // The bubble and the handle take the same theme color, resolved from the fast-scroll
            // view's own context.
            binding.fastScrollView?.apply { setBubbleColor(ThemeUtils.getThemeColor(theme, context)) }
            binding.fastScrollView?.apply { setHandleColor(ThemeUtils.getThemeColor(theme, context)) }
            Unit
         }
      }
   }
}
