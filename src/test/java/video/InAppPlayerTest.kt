package video

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.MotionEvent
import android.view.View
import app.model2.MediaItem2
import app.model2.SongRecord
import app.player.VideoPlayerFragment
import app.ui.addFragmentWithTransition
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** Job 1: a tapped video plays in the app's player (ExoPlayer); next, previous, the volume swipe, full screen and back. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowCastSession::class, ShadowRemoteMediaClient::class])
class InAppPlayerTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    fun theTappedVideoPlaysAndTheNextOneFollows() {
        val dir = tmp.newFolder("Movies")
        VideoHost.twoVideos(dir)
        val activity = AppHost.launch().get() as MainActivity
        AppHost.run(Duration.ofSeconds(2))
        // What the video list's tap hands over (MainFragment.playVideoOnce), then the player opens as
        // MainFragmentAction 15 opens it.
        val videos = listOf("first.mp4", "second.mp4").map { File(dir, it).path }
            .map { SongRecord(null, File(it).name, it, it, null, null, null, null, 0L, 1) }
        @Suppress("UNCHECKED_CAST")
        activity.settings.queue = ArrayList(videos) as ArrayList<MediaItem2>
        activity.settings.retryCount = 0
        activity.addFragmentWithTransition(R.id.lyVideoPlayerFragment, VideoPlayerFragment(), false, "videoPlayer", "openVideoPlayer")
        AppHost.run(Duration.ofSeconds(2))

        val fragment = activity.supportFragmentManager.findFragmentByTag("videoPlayer") as VideoPlayerFragment
        fun playing() = fragment.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals(videos[0].url, playing())
        assertTrue(fragment.player!!.playWhenReady)

        fragment.requireView().findViewById<View>(R.id.nextBtn).performClick()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(videos[1].url, playing())
        assertTrue(fragment.player!!.playWhenReady)
        fragment.requireView().findViewById<View>(R.id.prevButton).performClick()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(videos[0].url, playing())

        // An upward swipe on the right half of the video turns the volume up.
        val audio = activity.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0)
        val video = fragment.binding!!.playerView
        val x = activity.resources.displayMetrics.widthPixels * 0.75f
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 400f, 0))
        for (step in 1..5) video.dispatchTouchEvent(MotionEvent.obtain(0, step * 20L, MotionEvent.ACTION_MOVE, x, 400f - step * 40, 0))
        video.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x, 200f, 0))
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2)

        fragment.requireView().findViewById<View>(R.id.fullScreenButton).performClick()
        AppHost.run(Duration.ofMillis(500))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        // The player's back button closes it.
        fragment.requireView().findViewById<View>(R.id.back_button).performClick()
        AppHost.run(Duration.ofSeconds(1))
        assertNull(activity.supportFragmentManager.findFragmentByTag("videoPlayer"))
    }
}
