/*
 * Opens the video tab through VideoHost, taps a listed video, and checks the ExoPlayer that
 * VideoPlayerFragment (tag videoPlayer) plays it with. The first test covers the player's layout,
 * next and previous, the volume swipe and the full-screen button. The second turns repeat on
 * before pressing next. The class-wide cast shadows stand in for the Cast module that the player's
 * cast button needs.
 */
package video

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.MotionEvent
import android.view.View
import androidx.media3.common.Player
import app.player.VideoPlayerFragment
import host.AppHost
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** A tapped video plays in the app's player (ExoPlayer); next, previous, the volume swipe and full screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowCastSession::class, ShadowRemoteMediaClient::class])
class InAppPlayerTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun theTappedVideoPlaysAndTheNextOneFollows() {
        val dir = tmp.newFolder("Movies")
        VideoHost.twoVideos(dir)
        val activity = VideoHost.toVideos()
        // tapVideo gives back the tapped file's name; the test allows it to be either file.
        val first = VideoHost.tapVideo(activity, 0)

        // The tapped video is prepared and playing.
        val fragment = activity.supportFragmentManager.findFragmentByTag("videoPlayer") as VideoPlayerFragment
        // Gives the file name of the current media item's uri.
        fun playing() = File(fragment.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()).name
        assertEquals(first, playing())
        assertEquals(Player.STATE_READY, fragment.player!!.playbackState)
        assertTrue(fragment.player!!.isPlaying)
        assertEquals(emptyList<String>(), Layout.problems(fragment.requireView(), R.id.back_button, R.id.shareButton, R.id.repeatButton,
            R.id.cc_btn, R.id.fullScreenButton, R.id.prevButton, R.id.playPauseButton, R.id.nextBtn))
        val other = if (first == "first.mp4") "second.mp4" else "first.mp4"

        fragment.requireView().findViewById<View>(R.id.nextBtn).performClick()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(other, playing())
        assertTrue(fragment.player!!.isPlaying)
        fragment.requireView().findViewById<View>(R.id.prevButton).performClick()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(first, playing())

        // An upward swipe on the right half of the video turns the volume up (gestures act once the controls
        // have hidden themselves).
        AppHost.run(Duration.ofSeconds(4))
        // The volume starts at 2, so a rise can be seen; the check needs only a value above 2.
        val audio = activity.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0)
        val video = fragment.binding!!.playerView
        // A touch three quarters of the way across the screen lands on the right half of the
        // video.
        val x = activity.resources.displayMetrics.widthPixels * 0.75f
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 400f, 0))
        // Five moves of 40 px up, 20 ms apart, carry the touch from y 400 to y 200, where it is
        // lifted at 120 ms.
        for (step in 1..5) video.dispatchTouchEvent(MotionEvent.obtain(0, step * 20L, MotionEvent.ACTION_MOVE, x, 400f - step * 40, 0))
        video.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x, 200f, 0))
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2)

        fragment.requireView().findViewById<View>(R.id.fullScreenButton).performClick()
        AppHost.run(Duration.ofMillis(500))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun withRepeatOnNextReplaysTheVideoOnRepeat() {
        VideoHost.twoVideos(tmp.newFolder("Movies"))
        val activity = VideoHost.toVideos()
        VideoHost.tapVideo(activity, 0)
        val fragment = activity.supportFragmentManager.findFragmentByTag("videoPlayer") as VideoPlayerFragment
        val repeat = fragment.requireView().findViewById<View>(R.id.repeatButton)
        // One click on repeat, then next, and the player's mode is expected to be REPEAT_MODE_ONE.
        repeat.performClick()
        fragment.requireView().findViewById<View>(R.id.nextBtn).performClick()
        AppHost.run(Duration.ofSeconds(1))
        // The mode is read before the second click turns repeat off again.
        val mode = fragment.player!!.repeatMode
        repeat.performClick() // off again: the setting outlives the screen
        assertEquals(Player.REPEAT_MODE_ONE, mode)
    }
}
