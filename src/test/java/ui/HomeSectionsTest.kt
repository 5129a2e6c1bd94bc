package ui

import androidx.recyclerview.widget.RecyclerView
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 3: the home screen's sections are filled from the media store. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun homeShowsTracksAlbumsArtistsAndFoldersOfTheMediaStore() {
        val screen = MainScreen()
        val home = screen.root.findViewById<RecyclerView>(R.id.rv_home)
        val rows = ArrayList<String>()
        for (pos in 0 until home.adapter!!.itemCount) {
            home.scrollToPosition(pos)
            screen.run()
            val row = home.findViewHolderForAdapterPosition(pos)!!
            rows += row.javaClass.simpleName
            // At a phone's size each section's cards show their texts side by side, none over another.
            assertEquals(rows.last(), emptyList<String>(), Layout.problems(screen.fragment("HomeFragment").requireView(), R.id.rv_home))
            assertTrue(rows.last(), row.itemView.height > 0)
        }
        assertEquals(
            listOf("HomeAudioHolder", "HomeAlbumHolder", "HomeArtistHolder", "HomeRecentAudioHolder", "HomeAudioFolderHolder"),
            rows
        )
        home.scrollToPosition(0)
        screen.run()
        val texts = screen.texts("HomeFragment")
        assertTrue(texts.toString(), texts.containsAll(listOf("Amber Road", "Coastline", "Nora Vale", "2 Songs")))
    }
}
