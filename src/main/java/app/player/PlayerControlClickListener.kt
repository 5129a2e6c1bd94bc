/*
 * Handles the second audio player fragment's transport buttons: repeat, play, two play/pause
 * toggles, skip forward and skip back, chosen by the action code. Every branch first copies the
 * floating playback service from the MainActivity's main fragment into fragment.floatingService
 * when none is cached. In the repeat and skip branches that lookup uses up the click, so the first
 * tap only caches the service and a later tap acts. The play and pause paths set
 * viewModel.isPlaying and swap an icon before calling the service. Branch 2 also runs a press
 * animation on the clicked view. Casting view.context to MainActivity throws if the view belongs
 * to another context.
 */
package app.player

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.analytics.Analytics
import app.core.AppComponent
import app.ui.runWhenAttached
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

class PlayerControlClickListener(
    val fragment: AudioPlayerFragment2,
    val view: View,
    val action: Int
) : View.OnClickListener {

    /**
     * hasPendingAction is treated as the current playing state. In branches 2 and 3, true leads to
     * pause and false leads to play, while branch 1 acts only when it is false.
     */
    override fun onClick(clicked: View?) {
        when (action) {
            0 -> {
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                } else {
                    val floatingService = fragment.floatingService
                    // Repeat modes 0, 1 and 2 map to PlayerCallback cases 10, 11 and 12. Any
                    // other mode falls through and does nothing.
                    when {
                        floatingService!!.repeatMode == 0 -> {
                            fragment.runWhenAttached(PlayerCallback(fragment, 10))
                            return
                        }
                        floatingService.repeatMode == 1 -> {
                            fragment.runWhenAttached(PlayerCallback(fragment, 11))
                            return
                        }
                        floatingService.repeatMode == 2 -> {
                            fragment.runWhenAttached(PlayerCallback(fragment, 12))
                            return
                        }
                    }
                }
                return
            }
            1 -> {
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                }
                // When hasPendingAction is true, this branch does nothing at all: no state change,
                // no icon swap and no delayed task.
                if (!fragment.hasPendingAction) {
                    fragment.viewModel.isPlaying = true
                    fragment.fabPlay?.setImageResource(2131231550)
                    if (fragment.floatingService != null) {
                        fragment.floatingService?.play()
                        // Both paths post FragmentTaskRunnable 500 ms after resuming. Id 3 is used when
                        // the service was already cached, and id 4 when it was just looked up.
                        Handler(Looper.getMainLooper()).postDelayed(FragmentTaskRunnable(fragment, 3), 500L)
                        return
                    }
                    // Reached only when the service was still null after the lookup above. The
                    // lookup is repeated, and the delayed task is posted even if the service is
                    // still missing.
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                    val service = fragment.floatingService
                    service?.play()
                    Handler(Looper.getMainLooper()).postDelayed(FragmentTaskRunnable(fragment, 4), 500L)
                }
                return
            }
            2 -> {
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                }
                if (fragment.hasPendingAction) {
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.tracker.setThreadTag("fo_audio_pause")
                        AppComponent.logError()
                    }
                    fragment.viewModel.isPlaying = false
                    fragment.fabPlay?.setImageResource(2131231587)
                    fragment.floatingService?.pause()
                } else {
                    fragment.viewModel.isPlaying = true
                    fragment.fabPlay?.setImageResource(2131231581)
                    fragment.floatingService?.play()
                }
                // A null clicked view throws here, after the playback state has already changed.
                val target = clicked!!
                target.clearAnimation()
                // Worked timing: the view starts at 0.9 scale, grows to 1.1 over 200 ms with
                // deceleration, then the end action brings it back to 1.0 over another 200 ms,
                // about 400 ms in all.
                target.scaleX = 0.9f
                target.scaleY = 0.9f
                target.visibility = View.VISIBLE
                // The pivot is set to the view's centre, for example 48 px for a 96 px wide
                // button, so the view scales in place rather than from its corner.
                target.pivotX = (target.width / 2).toFloat()
                target.pivotY = (target.height / 2).toFloat()
                target
                    .animate()
                    .setDuration(200L)
                    .setInterpolator(DecelerateInterpolator())
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .withEndAction { target.animate().setDuration(200L).scaleX(1f).scaleY(1f).start() }
                    .start()
                return
            }
            3 -> {
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                }
                if (fragment.hasPendingAction) {
                    fragment.viewModel.isPlaying = false
                    // This branch updates ivShareIcon, not fabPlay, and skips the analytics tag
                    // and the animation that branch 2 has.
                    fragment.ivShareIcon?.setImageResource(2131231551)
                    fragment.floatingService?.pause()
                } else {
                    fragment.viewModel.isPlaying = true
                    fragment.ivShareIcon?.setImageResource(2131231550)
                    fragment.floatingService?.play()
                }
                return
            }
            4 -> {
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tracker.setThreadTag("fo_audio_forward_click")
                    AppComponent.logError()
                }
                // skipNext runs only when a service was already cached before this tap.
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                } else {
                    fragment.floatingService?.skipNext()
                }
                return
            }
            else -> {
                // Every action code other than 0 to 4 lands here and behaves as the skip-back
                // control.
                if (!KoinStart.IS_FIRST_SESSION) {
                    Analytics.tracker.setThreadTag("fo_audio_backward_click")
                    AppComponent.logError()
                }
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                } else {
                    fragment.floatingService?.skipPrevious()
                }
                return
            }
        }
    }
}
