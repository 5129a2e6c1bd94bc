/*
 * Feeds touch events on two player screens into a gesture detector and resets the shared gesture
 * baselines when the finger lifts. Kind 1 forwards events only while isControllerHidden is false,
 * and the other kind only while isControllerShown is false. On ACTION_UP, both hide the side
 * icons, set the saved volume and brightness to -1, raise the first-scroll or seek-base flag and,
 * when a seek position is set, replace any queued handler message 3 with a fresh one.
 */
package app.tasks

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import app.player.VideoPlayerFragment
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import app.ui.hideView

/**
 * Touch listener picked by kind: 1 is MyPlayer's screen gestures and every other kind (11) the video
 * player fragment's. Both always return false, so the event is not consumed. (The delegating kinds
 * were ad SDKs' and Div's touch lambdas that nothing here makes.)
 */
class TouchListenerDispatcher(val target: Any, val kind: Int) : OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            1 -> {
                val player = target as MyPlayer
                if (!player.isControllerHidden) {
                    player.gestureDetector?.onTouchEvent(event)
                    if (event.action == MotionEvent.ACTION_UP) {
                        player.binding.leftIcon.hideView()
                        player.binding.rightIcon.hideView()
                        val handler = player.uiHandler

                        // These are shared static values, so the -1 reset applies across every
                        // MyPlayer instance and not just this one.
                        MyPlayer.savedVolume = -1
                        MyPlayer.savedBrightness = -1f
                        player.isFirstScroll = true

                        // Only a non-negative seekTargetPosition sends message 3. Removing the
                        // message first leaves at most one pending.
                        if (player.seekTargetPosition >= 0) {
                            handler.removeMessages(3)
                            handler.sendEmptyMessage(3)
                        }
                    }
                }
                return false
            }
            else -> {
                val player = target as VideoPlayerFragment
                if (!player.isControllerShown) {
                    player.gestureDetector?.onTouchEvent(event)
                    if (event.action == MotionEvent.ACTION_UP) {
                        // binding is nullable on the fragment, so hiding the icons is skipped when
                        // it is null, while the rest of the reset still runs.
                        player.binding?.leftIcon?.hideView()
                        player.binding?.rightIcon?.hideView()

                        val handler = player.progressHandler
                        VideoPlayerFragment.originalVolume = -1
                        VideoPlayerFragment.originalBrightness = -1f
                        player.shouldCaptureSeekBase = true

                        // The same rule holds as in kind 1: a negative seekPosition sends nothing,
                        // and any earlier queued message 3 is dropped before a single new one is
                        // sent.
                        if (player.seekPosition >= 0) {
                            handler.removeMessages(3)
                            handler.sendEmptyMessage(3)
                        }
                    }
                }
                return false
            }
        }
    }
}
