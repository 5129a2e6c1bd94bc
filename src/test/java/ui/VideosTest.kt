package ui

import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: the video tab lists the media store's videos and their folders. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    @Test
    fun videoTabListsVideosAndFolders() {
        val screen = MainScreen()
        screen.tap(R.id.song_list_item2, 2)
        val folders = screen.texts("VideoFolderFragment")
        assertTrue(folders.toString(), folders.containsAll(listOf("Camera", "Movies")))
        val videos = screen.texts("VideoFragment")
        assertTrue(videos.toString(), videos.containsAll(listOf("clip one.mp4", "clip two.mp4")))
        println("=== videos tab " + screen.texts())
    }
}
