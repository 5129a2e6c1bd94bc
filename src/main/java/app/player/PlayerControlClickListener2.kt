/*
 * Routes clicks on the audio player's controls to the floating playback service, with the
 * caseIndex given at construction choosing the action: 0 and any unlisted index toggle play/pause,
 * 1 and 2 skip forward and back, and 3 steps the repeat/shuffle mode. When the fragment's service
 * reference is null, each branch fetches it from the hosting MainActivity's mainFragment, then
 * updates the fragment's binding views and flags to match the action. Whether a click pauses or
 * plays depends on the fragment's sheetDragging flag, which PlayerObserver sets from the
 * playing-state stream.
 */
package app.player

import android.os.Handler
import android.os.Looper
import android.view.View
import app.dispatch.MenuActionHandler
import app.ui.ThemeUtils
import app.ui.runWhenAttached
import app.ui.showToast
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Click listener for player transport/control buttons (play/pause, next/prev, shuffle/repeat).
 */
class PlayerControlClickListener2(
    private val fragment: AudioPlayerFragment,
    private val view: View,
    private val caseIndex: Int
) : View.OnClickListener {
    /**
     * When the service is missing, each branch casts the view's context to MainActivity, so the
     * listener works only on views hosted by that activity; any other context throws
     * ClassCastException.
     */
    override fun onClick(v: View?) {
        var innerV: View
        when (caseIndex) {
            0 -> {
                // Unlike cases 1 to 3, case 0 keeps going after fetching the service, so one click
                // both binds the service and acts on it.
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                }
                // A true sheetDragging means playing: the click pauses, shows the play icon and
                // clears firstLoad. Otherwise it plays and shows the pause icon.
                if (fragment.sheetDragging) {
                    fragment.firstLoad = false
                    fragment.binding?.fabButton?.setImageResource(R.drawable.v_play_l)
                    fragment.floatingService?.pause()

                } else {
                    fragment.firstLoad = true
                    fragment.binding?.fabButton?.setImageResource(R.drawable.v_pause_l)
                    fragment.floatingService?.play()
                }
            }
            1 -> {
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                    // Because of this return, a click made while the service is unbound only binds
                    // it, and the skip happens on the next click; case 2 follows the same rule.
                    return
                }
                fragment.floatingService?.skipNext()
            }
            2 -> {
                if (fragment.floatingService == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                    return
                }
                fragment.floatingService?.skipPrevious()
            }
            3 -> {
                val service = fragment.floatingService
                if (service == null) {
                    fragment.floatingService = (view.context as MainActivity).mainFragment?.floatingService
                    return
                }
                // Cycles the repeat mode of the service: 0 -> 1 -> 2
                when (service.repeatMode) {
                    // Mode 0 hands the change to MenuActionHandler(28) through runWhenAttached,
                    // then shows the repeat-one icon with no tint and no frame background.
                    0 -> {
                        fragment.runWhenAttached { MenuActionHandler(28)(it) }
                        fragment.binding?.repeatIcon?.setImageResource(R.drawable.v_play_repeat_one)
                        fragment.binding?.repeatIcon?.setColorFilter(0)
                        fragment.binding?.iconFrame?.setBackground(null)
                    }
                    // Mode 1 runs MenuActionHandler(29) the same way, switches the icon to shuffle
                    // tinted with the accent color for the fragment's own repeatMode, and gives
                    // the frame the animated background.
                    1 -> {
                        fragment.runWhenAttached { MenuActionHandler(29)(it) }
                        fragment.binding?.repeatIcon?.setImageResource(R.drawable.v_shuffle)
                        fragment.activity?.let { it1 ->
                            fragment.binding?.let { binding ->
                                ThemeUtils.tintImage(
                                    binding.repeatIcon,
                                    ThemeUtils.getAccentColorId(fragment.repeatMode, it1)
                                )
                            }
                        }
                        fragment.activity?.let { c -> c.showToast("Shuffle On") }
                        fragment.binding?.iconFrame?.setBackgroundResource(R.drawable.anim_drawable)
                    }
                    2 -> {
                        // Mode 2 is the only branch that writes repeatMode directly; it resets the
                        // mode to 0 and clears the tint and the background.
                        service.repeatMode = 0
                        fragment.binding?.repeatIcon?.setImageResource(R.drawable.v_play_repeat_off)
                        fragment.binding?.repeatIcon?.setColorFilter(0)
                        fragment.activity?.let { c ->
                            c.showToast(fragment.getString(R.string.no_repeat))
                        }
                        fragment.binding?.iconFrame?.setBackground(null)
                    }
                }
            }
            else -> {
                // Unlisted indices act like case 0, but they leave firstLoad unchanged when
                // pausing and refresh the repeat icon after playing.
                innerV = view
                if (fragment.floatingService == null) {
                    fragment.floatingService =
                        (innerV.context as MainActivity).mainFragment?.floatingService
                }
                // While playing, the click pauses.
                if (fragment.sheetDragging) {
                    fragment.floatingService?.pause()
                } else {
                    fragment.firstLoad = true
                    fragment.binding?.fabButton?.setImageResource(R.drawable.v_pause_l)
                    if (fragment.floatingService != null) {
                        fragment.floatingService?.play()
                        // The repeat icon follows the service's mode 500 ms after play.
                        Handler(Looper.getMainLooper()).postDelayed({ fragment.updateModeIcon() }, 500)
                    } else {
                        // This runs only if the fetch above returned null; it retries the same
                        // lookup before playing.
                        fragment.floatingService = (innerV.context as MainActivity).mainFragment?.floatingService
                        fragment.floatingService?.play()
                        Handler(Looper.getMainLooper()).postDelayed({ fragment.updateModeIcon() }, 500)

                    }
                }
            }
        }
    }

}
