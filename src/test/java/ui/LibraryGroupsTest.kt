package ui

import androidx.recyclerview.widget.RecyclerView
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: albums, artists and folders, each opened from its home section, list the media store's groups. */
@RunWith(RobolectricTestRunner::class)
class LibraryGroupsTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    fun albumsArtistsAndFoldersListTheirGroups() {
        val screen = MainScreen()
        val home = screen.root.findViewById<RecyclerView>(R.id.rv_home)
        fun open(pos: Int, click: Int, fragment: String): List<String> {
            home.scrollToPosition(pos)
            screen.run()
            screen.tap(home.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(click), 2)
            return screen.texts(fragment)
        }
        val albums = open(1, R.id.cv_all_album_click, "AlbumFragment")
        assertEquals(listOf("Coastline", "Night Trains"), albums.filter { it == "Coastline" || it == "Night Trains" })
        val artists = open(2, R.id.cv_all_album_click, "ArtistFragment")
        assertEquals(listOf("Nora Vale", "Otto Brand"), artists.filter { it == "Nora Vale" || it == "Otto Brand" })
        val folders = open(4, R.id.cv_all_folder_click, "FolderFragment").filter { it.startsWith("/") }
        assertEquals(listOf("Music", "Downloads"), folders.map { it.substringAfterLast('/') })
    }
}
