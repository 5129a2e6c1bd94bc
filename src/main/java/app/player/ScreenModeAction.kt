/*
 * Changes VideoPlayerFragment's layout according to its landscape flag, with the mode picking the
 * step and each mode casting the argument to MainActivity. Mode 0 sets bar and button margins from
 * the configuration orientation and the flag, then requests layout. Mode 1 applies fullscreen and
 * shows or hides the system bars. Any other mode, including 2 from the secondary constructor, sets
 * the requested orientation and posts a DelayedPlayerTask 300 ms later.
 */
package app.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ui.getNavigationBarHeight
import app.ui.getStatusBarHeight
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class ScreenModeAction(
    val owner: VideoPlayerFragment,
    val landscape: Boolean,
    val mode: Int,
) : Function1<Any?, Unit> {

    /**
     * Takes the two arguments in reverse order and fixes mode at 2, the orientation-change branch.
     */
    constructor(landscape: Boolean, owner: VideoPlayerFragment) : this(owner, landscape, 2)

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val activity = p1 as MainActivity
                val audioManager = VideoPlayerFragment.audioManager

                // Layout params of the bars whose margins get adjusted.
                val topParams = owner.topView2.layoutParams as ConstraintLayout.LayoutParams
                val bottomParams = owner.bottomView2.layoutParams as ConstraintLayout.LayoutParams

                val loadingParams = owner.rightView2.layoutParams as ConstraintLayout.LayoutParams
                val binding = owner.binding

                // binding, imageButton and leftIcon must all be non-null here, because a null
                // anywhere in the chain makes the cast to non-null LayoutParams throw.
                val muteParams = binding?.imageButton?.layoutParams as ConstraintLayout.LayoutParams
                val brightnessParams = binding?.leftIcon?.layoutParams as ConstraintLayout.LayoutParams
                val orientation = owner.resources.configuration.orientation
                // Margins depend on both the real configuration orientation and the flag. When the
                // flag is false and the player is not prepared, all margins are left as they are.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // --- Portrait orientation handling ---
                    if (landscape) {
                        // Offset by the status and navigation bar heights.
                        topParams.topMargin = activity.getStatusBarHeight() - 5
                        // The navigation-bar offset is applied only above API 25, and older
                        // versions keep the previous bottom margin. Example: a 24 px status bar
                        // gives a top margin of 24 − 5 = 19 px.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                            bottomParams.bottomMargin = activity.getNavigationBarHeight() - 5
                        }
                        loadingParams.rightMargin = 0
                        muteParams.topMargin = activity.getStatusBarHeight() - 5
                        brightnessParams.rightMargin = 0
                    } else if (owner.isPrepared) {
                        // Reset margins once prepared.
                        topParams.topMargin = 1
                        bottomParams.bottomMargin = 1
                        loadingParams.rightMargin = 0
                        muteParams.topMargin = 1
                        brightnessParams.rightMargin = 0
                    }
                } else {
                    // --- Landscape orientation handling ---
                    if (landscape) {
                        // Offset by the status and navigation bar heights.
                        topParams.topMargin = activity.getStatusBarHeight() - 5
                        // In this orientation the navigation-bar height goes to the right margins
                        // rather than the bottom, and the bottom margin becomes 0.
                        bottomParams.bottomMargin = 0
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                            loadingParams.rightMargin = activity.getNavigationBarHeight() - 5
                            brightnessParams.rightMargin = activity.getNavigationBarHeight() - 5
                        }
                    } else if (owner.isPrepared) {
                        // Reset margins once prepared.
                        topParams.topMargin = 1
                        bottomParams.bottomMargin = 0
                        loadingParams.rightMargin = 1
                        brightnessParams.rightMargin = 1
                    }
                }
                // Request new layouts to refresh view states.
                owner.exoControls2.requestLayout()
                owner.topView2.requestLayout()
                owner.bottomView2.requestLayout()
                owner.rightView2.requestLayout()
                owner.binding?.imageButton?.requestLayout()
            }

            1 -> {
                val activity = p1 as MainActivity
                val audioManager = VideoPlayerFragment.audioManager
                owner.applyFullscreen(landscape)
                val window = activity.window
                // When the flag is true, the decor fits the system windows and the bars are shown.
                // When it is false, content draws under the bars and they are hidden, showing
                // briefly on swipe.
                WindowCompat.setDecorFitsSystemWindows(window, landscape)
                val binding = owner.binding
                // With no binding, bar visibility stays unchanged, while fullscreen and decor
                // fitting have already been applied.
                if (binding != null) {

                    WindowInsetsControllerCompat(window, binding.rootLayout).apply {
                        if (landscape) {
                            show(WindowInsetsCompat.Type.systemBars())
                        } else {
                            hide(WindowInsetsCompat.Type.systemBars())
                        }
                        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                }

            }

            else -> {
                val activity = p1 as MainActivity
                val audioManager = VideoPlayerFragment.audioManager

                // A true flag requests portrait and false requests landscape.
                activity.requestedOrientation =
                    if (landscape)
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    else
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                // DelayedPlayerTask mode 2 runs on the main looper 300 ms after the orientation
                // request.
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedPlayerTask((owner as VideoPlayerFragment), 2),
                    300L
                )

            }
        }
    }
}
