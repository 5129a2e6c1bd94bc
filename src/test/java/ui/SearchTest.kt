package ui

import adholder.MusicHomeFragment
import android.view.View
import androidx.appcompat.widget.SearchView
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The main screen's search button opens the search screen; typing searches the library, a tapped suggestion
 * is submitted as the query, which opens the results screen: the matching tracks, and its empty state when none match.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun searchShowsTheMatchingTracksAndTheEmptyStateForAnUnknownWord() {
        val screen = MainScreen()
        screen.tap(R.id.avatar_shuffle, 2)
        val fragment = screen.fragment("MusicHomeFragment") as MusicHomeFragment
        val search = fragment.requireView().findViewById<SearchView>(R.id.search_view_2)
        // At a phone's size the search screen shows its bar with the search box, and the results their rows.
        assertEquals(emptyList<String>(), Layout.problems(fragment.requireView(), R.id.search_view_2, R.id.search_image))
        fun shown() = screen.texts("LibraryFragment").filter { t -> LibraryMedia.tracks.any { it.title == t } }
        fun empty() = screen.fragment("LibraryFragment").requireView().findViewById<View>(R.id.bannerRoot).visibility
        // Titles, albums and artists match, whatever the case. Nothing in the app fills the suggestions, so the test
        // hands the list one; a tapped suggestion submits it in the search box.
        fragment.searchAdapter.setListDate(listOf("night trains"), fragment)
        screen.run()
        screen.tap(screen.all(R.id.llSearchItemsClick, fragment.requireView()).single(), 2)
        assertEquals("night trains", search.query.toString())
        assertEquals(listOf("Cedar Lights", "Dune Song"), shown())
        assertEquals(View.GONE, empty())
        assertEquals(emptyList<String>(), Layout.problems(screen.fragment("LibraryFragment").requireView(), R.id.cl_libraryaudioplay))
        search.setQuery("zzzz", false)
        screen.run()
        assertEquals(emptyList<String>(), shown())
        assertEquals(View.VISIBLE, empty())
    }
}
