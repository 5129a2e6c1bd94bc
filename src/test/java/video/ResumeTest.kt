package video

import android.os.Looper
import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A video stopped part-way opens again where it was stopped; another video starts at its beginning. */
@RunWith(RobolectricTestRunner::class)
class ResumeTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    fun aVideoStoppedPartWayReopensAtThatPosition() {
        val (first, second) = VideoHost.twoVideos(tmp.newFolder("Movies"))
        val controller = VideoHost.openFromAnotherApp(first)
        AppHost.run(Duration.ofSeconds(2))
        // The user watches 40 s more of it (the phone's clock moves on) and leaves it; it pauses there.
        val player = (controller.get() as MyPlayer).player!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        AppHost.run(Duration.ofMillis(500))
        controller.pause()
        val stoppedAt = player.currentPosition
        assertTrue("$stoppedAt", stoppedAt >= 40_000)
        controller.stop().destroy()

        // Opened again, it plays on from there (2 s later it is a little further); another video starts at 0.
        val again = VideoHost.openFromAnotherApp(first).get() as MyPlayer
        AppHost.run(Duration.ofSeconds(2))
        assertEquals(first, again.player!!.currentMediaItem!!.localConfiguration!!.uri)
        val at = again.player!!.currentPosition
        assertTrue("$at after $stoppedAt", at in stoppedAt..stoppedAt + 10_000)

        val other = VideoHost.openFromAnotherApp(second).get() as MyPlayer
        AppHost.run(Duration.ofSeconds(2))
        assertTrue("${other.player!!.currentPosition}", other.player!!.currentPosition < 10_000)
    }
}
