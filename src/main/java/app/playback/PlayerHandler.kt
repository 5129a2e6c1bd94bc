/*
 * Finishes a deferred seek when a message with what 3 arrives on the handler's looper; other
 * message codes are ignored. The seek target lives on the source object, with -1 meaning nothing
 * is pending. The handler seeks, resets the target to -1, hides the content container, then
 * resumes playback unless the source says not to. Any exception in this path is caught and logged
 * to Analytics.
 */
package app.playback

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.logging.Analytics
import app.player.VideoPlayerFragment
import app.ui.hideView
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

/**
 * kind fixes the source type and message handling: 0 is MyPlayer seeks, anything else is
 * VideoPlayerFragment seeks (kind 1, a media codec's buffer queueing that nothing creates, is
 * dropped). A mismatched source throws
 * ClassCastException.
 */
class PlayerHandler(private val source: Any, looper: Looper, private val kind: Int) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                val player1 = source
                player1 as MyPlayer
                try {
                    if (msg.what == 3) {
                        val target = player1.seekTargetPosition
                        // Example: a target of 5000 seeks to 5000 ms and resets to -1, so a
                        // repeated message with what 3 does nothing.
                        if (target >= 0) {
                            player1.player?.seekTo(target)
                            player1.seekTargetPosition = -1L
                            player1.binding.contentContainer.hideView()
                            // PlayerAction sets isSeekingByGesture to true when the user pauses,
                            // which keeps playback paused after the seek.
                            if (!player1.isSeekingByGesture) {
                                player1.resumePlayback()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.toString()
                    Analytics.instance.log()
                }
            }
            else -> {
                val videoFragment = source
                videoFragment as VideoPlayerFragment
                try {
                    if (msg.what == 3) {
                        val seekTarget = videoFragment.seekPosition
                        if (seekTarget >= 0) {
                            videoFragment.player?.seekTo(seekTarget)
                            videoFragment.seekPosition = -1L
                            videoFragment.binding?.contentContainer?.hideView()
                            // Unlike the MyPlayer branch, the fragment resumes only while isReady
                            // is false.
                            if (!videoFragment.isReady) {
                                videoFragment.resumePlayer()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.toString()
                    Analytics.instance.log()
                }
            }
        }
    }
}
