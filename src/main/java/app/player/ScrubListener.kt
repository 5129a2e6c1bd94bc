/*
 * Drives a VideoPlayerFragment from a Media3 time bar: scrubbing pauses playback, seeks on every
 * move and resumes on release only while isReady is false.
 */
package app.player

import androidx.media3.ui.TimeBar

class ScrubListener(
    val owner: VideoPlayerFragment
) : TimeBar.OnScrubListener {

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        owner.player?.seekTo(position)
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        val am = VideoPlayerFragment.audioManager
        owner.pausePlayer()
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        if (!owner.isReady) {
            owner.resumePlayer()
        }
    }
}
