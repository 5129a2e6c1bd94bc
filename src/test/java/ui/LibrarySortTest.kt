/*
 * Sorts a list of albums (MediaFolder) and a list of artists (MediaGroup) with ComparatorAdapter
 * over DispatchFunction2 kinds 24 and 25, then checks the names' order.
 */
package ui

import app.callbacks.DispatchFunction2
import app.mainboard.callbacks.ComparatorAdapter
import app.model2.MediaFolder
import app.model2.MediaGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Collections

// The album and artist lists sort by name without regard to case (kinds 24 and 25), ascending
// or reversed, as the sort coroutines apply them.
class LibrarySortTest {
    @Test
    fun albumsAndArtistsSortByNameIgnoringCase() {
        val albums = arrayListOf<Any>(
            MediaFolder("beta", "", arrayListOf(), null),
            MediaFolder("Alpha", "", arrayListOf(), null),
            MediaFolder("Gamma", "", arrayListOf(), null),
        )
        // Plain String order would put "beta" after "Gamma"; its middle place shows that case is
        // ignored.
        Collections.sort(albums, ComparatorAdapter(DispatchFunction2(24), 0))
        assertEquals(listOf("Alpha", "beta", "Gamma"), albums.map { (it as MediaFolder).folderName })

        val artists = arrayListOf<Any>(
            MediaGroup(title = "zed", songs = arrayListOf()),
            MediaGroup(title = "Ann", songs = arrayListOf()),
            MediaGroup(title = "bob", songs = arrayListOf()),
        )
        // reverseOrder flips the ascending name order: Ann, bob, zed becomes zed, bob, Ann.
        Collections.sort(artists, Collections.reverseOrder(ComparatorAdapter(DispatchFunction2(25), 1)))
        assertEquals(listOf("zed", "bob", "Ann"), artists.map { (it as MediaGroup).title })
    }
}
