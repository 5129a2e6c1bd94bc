package ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AlbumClickFragment
import host.Layout
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Albums, artists and folders, each opened from its home section, list the media store's groups;
 * an album or an artist opened from its list shows its tracks.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryGroupsTest {
    @After
    fun stop() = host.AppHost.stop()

    @Test
    @Config(qualifiers = Layout.PHONE)
    fun albumsArtistsAndFoldersListTheirGroups() {
        val screen = MainScreen()
        val home = screen.root.findViewById<RecyclerView>(R.id.rv_home)
        // Each list and each group's tracks are readable at a phone's size, their rows' tap areas shown.
        fun readable(fragment: String, row: Int) =
            assertEquals(fragment, emptyList<String>(), Layout.problems(screen.fragment(fragment).requireView(), row))
        fun open(pos: Int, click: Int, fragment: String): List<String> {
            home.scrollToPosition(pos)
            screen.run()
            screen.tap(home.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(click), 2)
            return screen.texts(fragment)
        }
        // Taps the row of this group in the list fragment; the opened fragment's track titles.
        fun tracksOf(list: String, row: Int, group: String, opened: String): List<String> {
            val item = screen.all(row, screen.fragment(list).requireView())
                .map { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }
                .first { screen.textsIn(it).contains(group) }
            screen.tap(item.findViewById(row), 2)
            return screen.texts(opened).filter { t -> LibraryMedia.tracks.any { it.title == t } }
        }
        val albums = open(1, R.id.cv_all_album_click, "AlbumFragment")
        assertEquals(listOf("Coastline", "Night Trains"), albums.filter { it == "Coastline" || it == "Night Trains" })
        readable("AlbumFragment", R.id.cv_albumCLick)
        assertEquals(listOf("Amber Road", "Blue Harbour"), tracksOf("AlbumFragment", R.id.cv_albumCLick, "Coastline", "AlbumClickFragment"))
        readable("AlbumClickFragment", R.id.cl_audio_parent_item)
        val artists = open(2, R.id.cv_all_album_click, "ArtistFragment")
        assertEquals(listOf("Nora Vale", "Otto Brand"), artists.filter { it == "Nora Vale" || it == "Otto Brand" })
        readable("ArtistFragment", R.id.cl_artistClick)
        assertEquals(listOf("Cedar Lights", "Dune Song"), tracksOf("ArtistFragment", R.id.cl_artistClick, "Otto Brand", "ArtistClickFragment"))
        readable("ArtistClickFragment", R.id.cl_audio_parent_item)
        val folders = open(4, R.id.cv_all_folder_click, "FolderFragment").filter { it.startsWith("/") }
        assertEquals(listOf("Music", "Downloads"), folders.map { it.substringAfterLast('/') })
        readable("FolderFragment", R.id.cv_albumCLick)
        // Back closes the five opened screens one by one (the album's tracks among them), down to the main screen.
        repeat(5) { screen.activity.onBackPressedDispatcher.onBackPressed(); screen.run() }
        assertEquals(listOf("NavHostFragment"), host.AppHost.fragments(screen.activity).filter { !it.startsWith(" ") })
    }

    @Test
    fun theAlbumsKeepTheLayoutTheUserChose() {
        val screen = MainScreen()
        val home = screen.root.findViewById<RecyclerView>(R.id.rv_home)
        fun openAlbums(): AlbumFragment {
            home.scrollToPosition(1)
            screen.run()
            screen.tap(home.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.cv_all_album_click), 2)
            return screen.fragment("AlbumFragment") as AlbumFragment
        }
        fun columns(albums: AlbumFragment) = (albums.binding!!.resultsList.layoutManager as GridLayoutManager).spanCount
        val albums = openAlbums()
        assertEquals(1, columns(albums))
        // The user picks the grid; the albums opened again show it.
        screen.tap(albums.binding!!.iconEnd)
        assertEquals(2, columns(albums))
        screen.activity.onBackPressedDispatcher.onBackPressed(); screen.run()
        assertEquals(2, columns(openAlbums()))
    }

    @Test
    fun anAlbumsSelectionToolsShareAndDeleteEachTheirOwn() {
        val screen = MainScreen()
        val home = screen.root.findViewById<RecyclerView>(R.id.rv_home)
        home.scrollToPosition(1)
        screen.run()
        screen.tap(home.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.cv_all_album_click), 2)
        screen.tap(screen.all(R.id.cv_albumCLick, screen.fragment("AlbumFragment").requireView()).first(), 2)
        val tracks = screen.fragment("AlbumClickFragment") as AlbumClickFragment
        // In selection mode with nothing selected, the share tool asks for files to share, the delete tool for files to delete.
        tracks.adapter.isSelectionEnable.value = true
        screen.tap(tracks.binding!!.ivSelectAll)
        assertEquals("Select the files to share", ShadowToast.getTextOfLatestToast())
        screen.tap(tracks.requireView().findViewById<View>(R.id.app_compat_image_view_3e8))
        assertEquals("Select the files to delete", ShadowToast.getTextOfLatestToast())
    }
}
