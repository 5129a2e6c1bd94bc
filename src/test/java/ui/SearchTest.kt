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
 * Job 7: the main screen's search button opens the search screen; typing searches the library, the
 * submitted query opens the results screen, which shows the matching tracks, and its empty state when none match.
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
        // Titles, albums and artists match, whatever the case.
        search.setQuery("night trains", true)
        screen.run(2)
        assertEquals(listOf("Cedar Lights", "Dune Song"), shown())
        assertEquals(View.GONE, empty())
        assertEquals(emptyList<String>(), Layout.problems(screen.fragment("LibraryFragment").requireView(), R.id.cl_libraryaudioplay))
        search.setQuery("zzzz", false)
        screen.run()
        assertEquals(emptyList<String>(), shown())
        assertEquals(View.VISIBLE, empty())
    }
}
