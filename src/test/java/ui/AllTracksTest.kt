package ui

import androidx.appcompat.widget.SearchView
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: all tracks from the home screen, with the sort direction and the search box. */
@RunWith(RobolectricTestRunner::class)
class AllTracksTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    fun allTracksListSortsAndSearches() {
        val screen = MainScreen()
        val titles = LibraryMedia.tracks.map { it.title }
        fun shown() = screen.texts("AllTracksClickFragment").filter { it in titles }

        screen.tap(screen.all(R.id.cv_all_audio_click).first(), 2)
        assertEquals(titles, shown())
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
