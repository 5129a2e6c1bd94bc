package ui

import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: the video tab lists the media store's videos and their folders, and turns the videos' order round. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    fun videoTabListsVideosAndFolders() {
        val screen = MainScreen()
        screen.tap(R.id.song_list_item2, 2)
        val folders = screen.texts("VideoFolderFragment")
        assertTrue(folders.toString(), folders.containsAll(listOf("Camera", "Movies")))
        val names = listOf("clip one.mp4", "clip two.mp4")
        val videos = screen.texts("VideoFragment").filter { it in names }
        assertEquals(2, videos.size)
        // The sort order icon turns the video list round.
        screen.tap(screen.fragment("ContainerFragment").requireView().findViewById(R.id.iv_sort))
        assertEquals(videos.reversed(), screen.texts("VideoFragment").filter { it in names })
    }
}
