/*
 * Opens one of two scanned test videos through a VIEW intent, the way another app would, and
 * checks that the resolved activity is a MyPlayer playing that uri with a one-entry playlist. It
 * also checks that a phone layout reports no problems for five player controls. A second VIEW
 * intent is then delivered through newIntent to the same running controller, and playback must
 * move to the second uri.
 */
package video

import androidx.media3.common.Player
import host.AppHost
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.intentupdatedplayer.MyPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/** A video opened from another app (ACTION_VIEW) plays in MyPlayer. */
@RunWith(RobolectricTestRunner::class)
class OpenFromAnotherAppTest {
    @get:Rule val tmp = TemporaryFolder()

    @After fun end() = VideoHost.end()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun aVideoSharedByAnotherAppPlaysInMyPlayer() {
        val (first, second) = VideoHost.twoVideos(tmp.newFolder("Movies"))
        val controller = VideoHost.openFromAnotherApp(first)
        AppHost.run(Duration.ofSeconds(2))
        // The cast fails unless the activity that the video/mp4 VIEW intent resolves to is
        // MyPlayer.
        val player = controller.get() as MyPlayer
        assertEquals(first, player.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(Player.STATE_READY, player.player!!.playbackState)
        assertTrue(player.player!!.isPlaying)
        assertEquals("first.mp4", player.playlist.single().name)
        // Layout.problems gets the window's decor view and the five control ids, and an empty list
        // is the only passing result.
        assertEquals(emptyList<String>(), Layout.problems(player.window.decorView, R.id.exo_fullscreen_icon, R.id.prevButton,
            R.id.exoAudioAdvance, R.id.addCount, R.id.childButton))

        // The player is single-task: a second file shared while it runs replaces the first.
        controller.newIntent(VideoHost.viewIntent(second))
        AppHost.run(Duration.ofSeconds(2))
        assertEquals(second, player.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.player!!.isPlaying)
    }
}
