package ui

import android.view.View
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: the bottom navigation switches the main screen's tabs (home, videos, favourites, settings). */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    fun bottomNavigationShowsEachTab() {
        val screen = MainScreen()
        val containers = listOf(R.id.container1, R.id.container5, R.id.container3, R.id.container4)
        fun shown() = containers.filter { screen.root.findViewById<View>(it).visibility == View.VISIBLE }

        screen.tap(R.id.song_list_item2)
        assertEquals(listOf(R.id.container5), shown())
        // The video tab's fragment is in the container shown, with its folder and video pages.
        assertTrue(screen.texts("ContainerFragment").containsAll(listOf("Folder", "Videos")))
        screen.tap(R.id.song_list_item3)
        assertEquals(listOf(R.id.container3), shown())
        screen.tap(R.id.song_list_item4)
        assertEquals(listOf(R.id.container4), shown())
        screen.tap(R.id.song_list_item1)
        assertEquals(listOf(R.id.container1), shown())
        assertTrue(screen.texts().contains("Amber Road"))
    }
}
