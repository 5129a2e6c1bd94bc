package app.tasks

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import app.player.VideoPlayerFragment
import com.bytedance.sdk.openadsdk.common.apu
import com.chartboost.sdk.impl.s2_2
import com.chartboost.sdk.impl.yg_2
import com.tappx.ads.M5
import com.tappx.ads.N5
import com.tappx.ads.Q5
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.NativeAdInternal
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.core.view2.divs.DivSelectBinder
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import app.legacy.hideView

/**
 * Touch listener picked by kind. Delegating kinds return the callee's result; the player kinds
 * always return false, so the event is not consumed.
 */
class TouchListenerDispatcher(val target: Any, val kind: Int) : OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val player = target as ToggleDelegate
                // Lifts more than 300 ms after the last toggle clear recentlyToggled first. A
                // negative difference, from a clock set backwards, also clears it. Within 300 ms
                // it stays true.
                if (event.action == MotionEvent.ACTION_UP) {
                    val timeDiff = System.currentTimeMillis() - player.lastToggleTime
                    if (timeDiff < 0 || timeDiff > 300) {
                        player.recentlyToggled = false
                    }
                    player.toggle()
                    player.recentlyToggled = true
                    player.lastToggleTime = System.currentTimeMillis()
                }
                return false
            }
            1 -> {
                val player = target as MyPlayer
                // Gestures are fed to the detector only while isControllerHidden is false.
                if (!player.isControllerHidden) {
                    player.gestureDetectorCompat.onTouchEvent(event)
                    if (event.action == MotionEvent.ACTION_UP) {
                        player.binding.llBrightness.hideView()
                        player.binding.llVolume.hideView()
                        val handler = player.uiHandler

                        // On lift, the saved volume and brightness go back to -1 and isFirstScroll
                        // is set, so the next gesture starts fresh.
                        MyPlayer.savedVolume = -1
                        MyPlayer.savedBrightness = -1f
                        player.isFirstScroll = true

                        // Removing before sending leaves at most one message 3 queued. This
                        // happens only when a seek target is set (non-negative).
                        if (player.seekTargetPosition >= 0) {
                            handler.removeMessages(3)
                            handler.sendEmptyMessage(3)
                        }
                    }
                }
                return false
            }
            2 -> {
                return apu.f(target as apu, view, event)
            }
            3 -> {
                return M5.e(target as M5, view, event)
            }
            4 -> {
                return N5.e(target as N5, view, event)
            }
            5 -> {
                return Q5.e(target as Q5, view, event)
            }
            6 -> {
                return AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
            }
            7 -> {
                return NativeAdInternal.a(target as NativeAdInternal, view, event)
            }
            8 -> {
                return DivActionBinder.g(target as List<*>, view, event)
            }
            9 -> {
                return DivSelectBinder.a(target as Function2<View, MotionEvent, Boolean>, view, event)
            }
            10 -> {
                return s2_2.a(target as yg_2, view, event)
            }
            else -> {
                val player = target as VideoPlayerFragment
                // Gestures are handled only while isControllerShown is false.
                if (!player.isControllerShown) {
                    player.gestureDetectorCompat.onTouchEvent(event)
                    if (event.action == MotionEvent.ACTION_UP) {
                        // binding can be null here; then the hide calls are skipped.
                        player.binding?.llBrightness?.hideView()
                        player.binding?.llVolume?.hideView()

                        val handler = player.progressHandler
                        VideoPlayerFragment.originalVolume = -1
                        VideoPlayerFragment.originalBrightness = -1f
                        player.shouldCaptureSeekBase = true

                        // Same single-message rule as above: at most one message 3 is queued, and
                        // only for a non-negative seekPosition.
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
