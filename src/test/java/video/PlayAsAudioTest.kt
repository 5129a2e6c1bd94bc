/*
 * Starts FloatingVideoPlayerService directly with play-as-audio extras, over a shared entries list
 * of two scanned videos. It checks that no floating view exists while the first file plays under a
 * foreground notification with four actions, listed by title in order. App-local broadcasts then
 * drive the service, and the test checks the result after each one. next_video moves to the second
 * file, play_video sent while playing pauses it, and close_video makes the service stop itself.
 */
package video

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.model2.SongRecord
import app.ui.SharedStateHolder
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.VideoPlayerServiceReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Videos played as audio by the floating video service (no window), with its media notification's
 * controls. The service is started with the request MainFragment.startVideoService makes, with playAsAudio:
 * every caller in the tree passes false, so no screen reaches this mode (README, "Video playback").
 */
@RunWith(RobolectricTestRunner::class)
class PlayAsAudioTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    fun videosPlayAsAudioAndFollowTheNotificationControls() {
        val dir = tmp.newFolder("Movies")
        VideoHost.twoVideos(dir)
        val app = RuntimeEnvironment.getApplication()
        // Each record carries the file path in its third and fourth arguments and the file name in
        // its seventh, so videos[i].url later equals the path of the file the service plays.
        val videos = listOf("first.mp4", "second.mp4").map { File(dir, it).path }
            .map { SongRecord(null, null, it, it, null, null, File(it).name, null, 0L, 1) }
        // The list is swapped under SharedStateHolder.lock before the service starts, so it is in
        // place when the start command runs.
        synchronized(SharedStateHolder.lock) { SharedStateHolder.entries = ArrayList(videos) }
        // videoPosition 0 selects the first entry, and videoSeekTo 0 starts it from the beginning.
        val start = Intent(app, FloatingVideoPlayerService::class.java)
            .putExtra("videoPosition", 0).putExtra("videoSeekTo", 0).putExtra("playAsAudio", true)
            .putExtra("videoReceiver", VideoPlayerServiceReceiver(Handler(Looper.getMainLooper())))
        val service = VideoHost.runService(FloatingVideoPlayerService::class.java, start)
        AppHost.run(Duration.ofSeconds(2))

        assertNull(FloatingVideoPlayerService.mFloatingView)
        assertTrue(service.mediaPlayer!!.isPlaying)
        assertEquals(videos[0].url, service.currentFile!!.path)
        val notification = shadowOf(service).lastForegroundNotification!!
        assertEquals(listOf("close", "previous", "play", "next"), notification.actions.map { it.title.toString() })

        // setPackage limits each broadcast to the app's own package, so only receivers registered
        // inside it get the control action.
        app.sendBroadcast(Intent("next_video").setPackage(app.packageName))
        AppHost.run(Duration.ofMillis(500))
        assertEquals(videos[1].url, service.currentFile!!.path)
        assertTrue(service.mediaPlayer!!.isPlaying)

        // play_video is sent while the second file is playing, so it pauses playback rather than
        // starting it.
        app.sendBroadcast(Intent("play_video").setPackage(app.packageName))
        AppHost.run(Duration.ofMillis(500))
        assertTrue(!service.mediaPlayer!!.isPlaying)

        app.sendBroadcast(Intent("close_video").setPackage(app.packageName))
        AppHost.run(Duration.ofMillis(500))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
