package video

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
import java.time.Duration

/** Job 5: a video stopped part-way opens again where it was stopped; another video starts at its beginning. */
@RunWith(RobolectricTestRunner::class)
class ResumeTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    fun aVideoStoppedPartWayReopensAtThatPosition() {
        val (first, second) = VideoHost.twoVideos(tmp.newFolder("Movies"))
        val controller = VideoHost.openFromAnotherApp(first)
        AppHost.run(Duration.ofSeconds(2))
        // The video has played past 42 s (the player is moved there) when the user leaves it; it pauses there.
        val player = (controller.get() as MyPlayer).player!!
        player.seekTo(42_000)
        AppHost.run(Duration.ofMillis(500))
        controller.pause()
        val stoppedAt = player.currentPosition
        assertTrue("$stoppedAt", stoppedAt >= 42_000)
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
