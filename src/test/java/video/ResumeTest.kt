package video

import host.AppHost
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import org.junit.Assert.assertEquals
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
        // The video has played to 42 s (no decoder here: the player is moved there) when the user leaves it.
        (controller.get() as MyPlayer).player!!.seekTo(42_000)
        AppHost.run(Duration.ofMillis(500))
        controller.pause().stop().destroy()

        val again = VideoHost.openFromAnotherApp(first).get() as MyPlayer
        AppHost.run(Duration.ofSeconds(2))
        assertEquals(first, again.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(42_000L, again.player!!.currentPosition)

        val other = VideoHost.openFromAnotherApp(second).get() as MyPlayer
        AppHost.run(Duration.ofSeconds(2))
        assertEquals(0L, other.player!!.currentPosition)
    }
}
