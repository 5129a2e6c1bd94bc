package app.playback

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.codec.CodecBuffer
import app.codec.CodecWorker
import app.logging.Analytics
import app.player.VideoPlayerFragment
import app.ui.hideView
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer

/**
 * kind fixes the source type and message handling: 0 is MyPlayer seeks, 1 is CodecWorker buffer
 * queueing, anything else is VideoPlayerFragment seeks. A mismatched source throws
 * ClassCastException.
 */
class PlayerHandler(private val source: Any, looper: Looper, private val kind: Int) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                val player1 = source
                player1 as MyPlayer
                try {
                    // Only message 3 is handled. A target of -1 means no pending seek, so a repeat
                    // message without a new target does nothing.
                    if (msg.what == 3) {
                        val target = player1.seekTargetPosition
                        if (target >= 0) {
                            player1.player?.seekTo(target)
                            player1.seekTargetPosition = -1L
                            player1.binding.appVideoFastForwardBox.hideView()
                            // Playback resumes only if the user had not paused it through
                            // PlayerAction 1 or 4.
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
            1 -> {
                val codecSource = source
                val worker = codecSource as CodecWorker
                var bufferWrapper: CodecBuffer? = null
                // Errors are stored only while no earlier error is pending
                when (msg.what) {
                    0 -> {
                        bufferWrapper = msg.obj as CodecBuffer
                        val bufferIndex1 = bufferWrapper.index
                        val bufferSize = bufferWrapper.size
                        val presentationTime = bufferWrapper.presentationTimeUs
                        val flags = bufferWrapper.flags
                        try {
                            // Offset is always 0, so size bytes are queued from the start of the
                            // buffer.
                            worker.codec.queueInputBuffer(bufferIndex1, 0, bufferSize, presentationTime, flags)
                        } catch (e: RuntimeException) {
                            // The failure is kept in worker.error instead of propagating from the
                            // handler thread.
                            while (!worker.error.compareAndSet(null, e) && worker.error.get() == null) {
                            }
                        }
                    }
                    1 -> {
                        bufferWrapper = msg.obj as CodecBuffer
                        val bufferIndex2 = bufferWrapper.index
                        val cryptoInfo = bufferWrapper.cryptoInfo
                        val presentationTime = bufferWrapper.presentationTimeUs
                        val flags = bufferWrapper.flags
                        try {
                            // Secure queueing is serialized on the class-wide CodecWorker.lock. A
                            // null cryptoInfo throws NullPointerException, which the catch below
                            // records like a codec error.
                            synchronized(CodecWorker.lock) {
                                worker.codec.queueSecureInputBuffer(bufferIndex2, 0, cryptoInfo!!, presentationTime, flags)
                            }
                        } catch (e: RuntimeException) {
                            while (!worker.error.compareAndSet(null, e) && worker.error.get() == null) {
                            }
                        }
                    }
                    2 -> {
                        // Message 2 carries no buffer, so nothing goes back to the pool.
                        worker.releaser.release()
                    }
                    else -> {
                        // An unknown message code becomes an IllegalStateException whose message
                        // is the code.
                        val exception = IllegalStateException(msg.what.toString())
                        while (!worker.error.compareAndSet(null, exception) && worker.error.get() == null) {
                        }
                    }
                }
                // Every buffer taken from msg.obj returns to the shared pool under its monitor,
                // even when queueing failed.
                if (bufferWrapper != null) {
                    synchronized(CodecWorker.pool) {
                        CodecWorker.pool.add(bufferWrapper)
                    }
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
                            videoFragment.binding?.appVideoFastForwardBox?.hideView()
                            // Here playback resumes when isReady is false.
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
