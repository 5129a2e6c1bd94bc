package ui

import androidx.recyclerview.widget.RecyclerView
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: the home screen's sections are filled from the media store. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    fun homeShowsTracksAlbumsArtistsAndFoldersOfTheMediaStore() {
        val screen = MainScreen()
        val home = screen.root.findViewById<RecyclerView>(R.id.rv_home)
        val rows = ArrayList<String>()
        for (pos in 0 until home.adapter!!.itemCount) {
            home.scrollToPosition(pos)
            screen.run()
            rows += home.findViewHolderForAdapterPosition(pos)!!.javaClass.simpleName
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
