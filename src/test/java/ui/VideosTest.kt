package ui

import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 6: the video tab lists the media store's videos and their folders, and turns the videos' order round. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun videoTabListsVideosAndFolders() {
        val screen = MainScreen()
        screen.tap(R.id.song_list_item2, 2)
        val folders = screen.texts("VideoFolderFragment")
        assertTrue(folders.toString(), folders.containsAll(listOf("Camera", "Movies")))
        // At a phone's size the tabs, the sort icons and the folders are readable.
        val tab = screen.fragment("ContainerFragment").requireView()
        assertEquals(emptyList<String>(), Layout.problems(tab, R.id.tf_tabs, R.id.iv_sort, R.id.llSort))
        val names = listOf("clip one.mp4", "clip two.mp4")
        val videos = screen.texts("VideoFragment").filter { it in names }
        assertEquals(2, videos.size)
        // The sort order icon turns the video list round.
        screen.tap(screen.fragment("ContainerFragment").requireView().findViewById(R.id.iv_sort))
        assertEquals(videos.reversed(), screen.texts("VideoFragment").filter { it in names })
    }
}
