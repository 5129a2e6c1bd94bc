package ui

import androidx.appcompat.widget.SearchView
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** All tracks from the home screen, with the sort direction and the search box. */
@RunWith(RobolectricTestRunner::class)
class AllTracksTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun allTracksListSortsAndSearches() {
        val screen = MainScreen()
        val titles = LibraryMedia.tracks.map { it.title }
        fun shown() = screen.texts("AllTracksClickFragment").filter { it in titles }

        screen.tap(screen.all(R.id.cv_all_audio_click).first(), 2)
        assertEquals(titles, shown())
        // At a phone's size the bar, the search box and each row's title, artist and number are readable.
        val list = screen.fragment("AllTracksClickFragment").requireView()
        assertEquals(emptyList<String>(), Layout.problems(list, R.id.iv_sort_2, R.id.search_view_2, R.id.cl_audio_parent_item))
        // The sort icon turns the order round.
        screen.tap(screen.fragment("AllTracksClickFragment").requireView().findViewById(R.id.iv_sort_2))
        assertEquals(titles.reversed(), shown())
        // The search box keeps the tracks whose file name holds the text, whatever its case.
        val search = screen.fragment("AllTracksClickFragment").requireView().findViewById<SearchView>(R.id.search_view_2)
        search.setQuery("B2", false)
        screen.run()
        assertEquals(listOf("Dune Song"), shown())
    }
}
