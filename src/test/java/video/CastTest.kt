package video

import android.app.Activity
import android.content.ContentUris
import app.player.VideoPlayerFragment
import app.ui.MediaHttpServer
import app.ui.getLocalIpAddress
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The players cast what they play to a cast device the user picks. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowCastContext::class, ShadowSessionManager::class, ShadowCastSession::class, ShadowRemoteMediaClient::class])
class CastTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    fun thePlayingListGoesToThePickedCastDevice() {
        val dir = tmp.newFolder("Movies")
        val (first, _) = VideoHost.twoVideos(dir)
        val activity = VideoHost.toVideos()
        VideoHost.tapVideo(activity, 1)
        val fragment = activity.supportFragmentManager.findFragmentByTag("videoPlayer") as VideoPlayerFragment

        CastDevice.pick()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(listOf("first.mp4", "second.mp4"), CastDevice.queue.map { File(it).name }.sorted())
        assertEquals(1, CastDevice.startIndex)
        assertFalse(fragment.player!!.playWhenReady) // the phone stops playing while the device plays
        val controls = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, controls.requestCode)
        assertEquals("ExpandedControlsActivity", controls.intent.component!!.shortClassName.substringAfterLast('.'))

        // Back from the expanded controls, the answer to request 1001 starts the media server (port 7070 on
        // the phone's own address) that cast devices read videos from by their media store id and the server's token.
        val song = "http://${getLocalIpAddress()}:7070/song?id=${ContentUris.parseId(first)}&token=${MediaHttpServer.token}"
        assertNull(CastDevice.read(song))
        shadowOf(activity).receiveResult(controls.intent, Activity.RESULT_CANCELED, null)
        AppHost.run(Duration.ofMillis(500))
        assertArrayEquals(File(dir, "first.mp4").readBytes(), CastDevice.read(song))
    }

    @Test
    fun aVideoSharedByAnotherAppGoesToThePickedCastDeviceThroughTheMediaServer() {
        val dir = tmp.newFolder("Movies")
        val (first, _) = VideoHost.twoVideos(dir)
        val controller = VideoHost.openFromAnotherApp(first)
        val player = controller.get() as MyPlayer
        AppHost.run(Duration.ofSeconds(2))

        CastDevice.pick()
        AppHost.run(Duration.ofSeconds(1))
        // The device reads the video from the app's media server (port 7070) by its media store id and the server's token.
        assertEquals(1, CastDevice.queue.size)
        assertTrue(CastDevice.queue[0], CastDevice.queue[0].endsWith(":7070/song?id=${ContentUris.parseId(first)}&token=${MediaHttpServer.token}"))
        assertFalse(player.player!!.playWhenReady)
        // The device plays it: it reads the file from the server, which the session start started.
        assertArrayEquals(File(dir, "first.mp4").readBytes(), CastDevice.read(CastDevice.queue[0]))
        // Another host on the network that asks for the same media store id without the token gets nothing.
        assertNull(CastDevice.read(CastDevice.queue[0].substringBefore("&token=")))

        // MyPlayer closed, the server stops.
        controller.pause().stop().destroy()
        assertNull(CastDevice.read(CastDevice.queue[0]))
    }

    @Test
    fun aResumedCastSessionTakesThePlayingVideoFromThePhone() {
        val dir = tmp.newFolder("Movies")
        val (first, _) = VideoHost.twoVideos(dir)
        val player = VideoHost.openFromAnotherApp(first).get() as MyPlayer
        AppHost.run(Duration.ofSeconds(2))
        assertTrue(player.player!!.playWhenReady)

        CastDevice.resume()
        AppHost.run(Duration.ofSeconds(1))
        assertEquals(1, CastDevice.queue.size)
        assertFalse(player.player!!.playWhenReady) // the phone stops playing while the device plays
    }
}
