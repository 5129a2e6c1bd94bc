package ui

import adholder.MusicHomeFragment
import androidx.appcompat.widget.SearchView
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: the main screen's search button opens the search screen; typing searches the library. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    fun searchFindsTracksAndNothingForAnUnknownWord() {
        val screen = MainScreen()
        screen.tap(R.id.avatar_shuffle, 2)
        val fragment = screen.fragment("MusicHomeFragment") as MusicHomeFragment
        val search = fragment.requireView().findViewById<SearchView>(R.id.search_view_2)
        fun found() = fragment.viewModel.searchResults.value!!.map { it!!.details!!.key }
        // Titles, albums and artists match, whatever the case.
        search.setQuery("night trains", false)
        screen.run()
        assertEquals(listOf("Cedar Lights", "Dune Song"), found())
        search.setQuery("zzzz", false)
        screen.run()
        assertEquals(emptyList<String>(), found())
    }
}
