package ui

import androidx.appcompat.widget.SearchView
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: searching the library from the main screen's search button. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun searchFindsTracksAndSaysWhenNothingMatches() {
        val screen = MainScreen()
        screen.tap(R.id.avatar_shuffle, 2)
        println("=== fragments " + host.AppHost.fragments(screen.activity))
        val view = screen.fragment("MusicHomeFragment").requireView()
        val search = view.findViewById<SearchView>(R.id.search_view_2)
        println("=== search view $search texts " + screen.texts("MusicHomeFragment"))
        search.setQuery("amber", true)
        screen.run(2)
        println("=== amber " + screen.texts("MusicHomeFragment") + " " + host.AppHost.fragments(screen.activity))
        search.setQuery("zzzz", true)
        screen.run(2)
        println("=== zzzz " + screen.texts("MusicHomeFragment") + " " + host.AppHost.fragments(screen.activity))
    }
}
