/*
 * Serves two fragment callbacks through one function type: the public constructors, told apart by
 * argument order, fix kind, and invoke branches on it. Kind 0 expects the MainActivity argument;
 * kind 1 expects the Int theme index that themeData delivers.
 */
package player

import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.HeaderBinding
import app.ui.ThemeUtils
import equalizer.BackKeyListener
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class PlayerUiCallback private constructor(
    val kind: Int,
    val binding: HeaderBinding,
    val fragment: PlayerFragment
) : Function1<Any?, Unit> {

    // Focuses the root layout and routes key events back to the fragment.
    constructor(binding: HeaderBinding, fragment: PlayerFragment) : this(0, binding, fragment)

    // Applies the selected player theme to the preview image and the button.
    constructor(fragment: PlayerFragment, binding: HeaderBinding) : this(1, binding, fragment)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Any other argument throws ClassCastException.
                p1 as MainActivity
                val root = binding.rootLayout as ConstraintLayout?
                root?.isFocusableInTouchMode = true
                root?.requestFocus()
                root?.setOnKeyListener(BackKeyListener(fragment, 4))
            }
            else -> {
                val selectedItem = p1 as Int?
                val context = fragment.activity
                // The drawable lookup needs the activity, so the image changes only while
                // attached; the button gradient is set either way.
                if (context != null) {
                    val selectedBg = ThemeUtils.getMainThemeDrawableId(selectedItem!!, context)
                    (binding.imageView as ImageView?)?.setImageResource(selectedBg)
                }

                val button = binding.button as Button?
                if (button != null) {
                    ThemeUtils.setGradientBackground(button, selectedItem!!)
                }
            }
        }
    }
}
