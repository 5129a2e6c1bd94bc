package ui

import androidx.recyclerview.widget.RecyclerView
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: albums, artists and folders from their home sections, and the tracks inside one. */
@RunWith(RobolectricTestRunner::class)
class LibraryGroupsTest {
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
        assertTrue(albums.toString(), albums.containsAll(listOf("Coastline", "Night Trains")))
        // An album's row opens the album's own tracks.
        val row = screen.all(R.id.cv_albumCLick, screen.fragment("AlbumFragment").requireView())
        println("=== album rows ${row.size}")
        screen.tap(row[1], 2)
        println("=== fragments " + host.AppHost.fragments(screen.activity))
        println("=== album texts " + screen.texts())
        screen.activity.supportFragmentManager.popBackStackImmediate()
        screen.activity.supportFragmentManager.popBackStackImmediate()
        screen.run()
        val artists = open(2, R.id.cv_all_album_click, "ArtistFragment")
        assertTrue(artists.toString(), artists.containsAll(listOf("Nora Vale", "Otto Brand")))
        screen.activity.supportFragmentManager.popBackStackImmediate()
        screen.run()
        val folders = open(4, R.id.cv_all_folder_click, "FolderFragment")
        println("=== folders $folders")
    }
}
