/*
 * Packs both setup steps into one Function1 so that either can be passed where a single-argument
 * callback is expected. Constructor parameter order picks the mode: (fragment, binding) gives 0
 * and (binding, fragment) gives 1. Because the primary constructor is private, mode is only ever 0
 * or 1.
 */
package app.mainboard.callbacks

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ThumbnailItemBinding
import app.callbacks.BackPressHandler
import app.ui.ThemeUtils
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Mode 0 receives the selected theme and applies it to the widget screen;
 * mode 1 receives the hosting [MainActivity] and wires up the back button and back press.
 */
class WidgetSetup private constructor(
    val mode: Int,
    val binding: ThumbnailItemBinding,
    val fragment: AddWidgetFragment
) : Function1<Any?, Unit> {

    constructor(binding: ThumbnailItemBinding, fragment: AddWidgetFragment) : this(1, binding, fragment)

    constructor(fragment: AddWidgetFragment, binding: ThumbnailItemBinding) : this(0, binding, fragment)

    override fun invoke(args: Any?) {
        when (this.mode) {
            0 -> {
                // A null theme value throws at p1!!, but only when the activity is present; with
                // no activity both blocks are skipped and nothing is styled.
                val p1 = args as Int?
                val activity = fragment.activity
                if (activity != null) {
                    // ThemeUtils maps the theme Int to a drawable resource using the activity as
                    // context; the background is skipped when avatarImage is null.
                    val drawable = ThemeUtils.getMainThemeDrawableId(p1!!, activity)
                    (binding.avatarImage as ConstraintLayout?)?.setBackgroundResource(drawable)
                }

                if (fragment.activity != null) {
                    ThemeUtils.setStrokeBackground(binding.leftIcon as TextView, p1!!)
                    ThemeUtils.setStrokeBackground(
                        binding.rightIcon as TextView,
                        p1
                    )
                    ThemeUtils.setStrokeBackground(
                        binding.bottomIcon as TextView,
                        p1
                    )
                    ThemeUtils.setStrokeBackground(
                        binding.progressBar as TextView,
                        p1
                    )
                    ThemeUtils.setStrokeBackground(
                        binding.titleText as TextView,
                        p1
                    )
                }
            }
            else -> {
                // The argument must be a MainActivity, or this cast throws ClassCastException.
                val activity = args as MainActivity
                (binding.subtitleText as AppCompatImageView).setOnClickListener(
                    ActivityClickListener(1, fragment, activity)
                )
                val callback = BackPressHandler(fragment, activity, 6)
                // Because the callback is tied to viewLifecycleOwner, it is removed when the
                // fragment's view is destroyed, so each new view adds one fresh handler; this
                // requires the view to exist when mode 1 runs.
                activity.onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, callback)
            }
        }
    }
}
