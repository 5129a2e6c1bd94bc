package video

import androidx.media3.common.Player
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

/** Job 2: a video opened from another app (ACTION_VIEW) plays in MyPlayer. */
@RunWith(RobolectricTestRunner::class)
class OpenFromAnotherAppTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    fun aVideoSharedByAnotherAppPlaysInMyPlayer() {
        val (first, second) = VideoHost.twoVideos(tmp.newFolder("Movies"))
        val controller = VideoHost.openFromAnotherApp(first)
        AppHost.run(Duration.ofSeconds(2))
        val player = controller.get() as MyPlayer
        assertEquals(first, player.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(Player.STATE_READY, player.player!!.playbackState)
        assertTrue(player.player!!.isPlaying)
        assertEquals("first.mp4", player.playlist.single().name)

        // The player is single-task: a second file shared while it runs replaces the first.
        controller.newIntent(VideoHost.viewIntent(second))
        AppHost.run(Duration.ofSeconds(2))
        assertEquals(second, player.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.player!!.isPlaying)
    }
}
