package ui

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bottom navigation switches the main screen's tabs (home, videos, favourites, settings). */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun bottomNavigationShowsEachTab() {
        val screen = MainScreen()
        // At a phone's size: the top bar, the home tab and the bottom bar's four tabs with their labels are readable,
        // and the menu, feedback and exit sheets rest collapsed below the screen until the code opens one.
        val main = screen.fragment("MainFragment").requireView()
        val tabs = intArrayOf(R.id.song_list_item1, R.id.song_list_item2, R.id.song_list_item3, R.id.song_list_item4)
        assertEquals(emptyList<String>(), Layout.problems(main, R.id.avatar_icon, R.id.avatar_shuffle, R.id.container1, *tabs))
        assertTrue(screen.textsIn(main.findViewById(R.id.song_list_view)).containsAll(listOf("Home", "Videos", "Favorite", "Settings")))
        // Each tab shows its icon before it is chosen, the settings tab's too.
        assertNotNull(main.findViewById<ImageView>(R.id.imgMenu).drawable)
        for (sheet in listOf(R.id.menu_view, R.id.feedback_view, R.id.exit_view)) assertFalse(main.findViewById<View>(sheet).getGlobalVisibleRect(Rect()))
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
