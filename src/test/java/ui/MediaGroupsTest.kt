package ui

import app.model2.ArtistGroup
import app.model2.FolderGroup
import app.model2.MediaFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

// The library groups tracks by these equalities: an album by its name, a folder by its path,
// a video folder by its path, whatever the songs gathered so far.
class MediaGroupsTest {
    @Test
    fun groupsMatchByTheirKeyAlone() {
        assertEquals(MediaFolder("Album A", "", arrayListOf(), null), MediaFolder("Album A", "x", arrayListOf(), null))
        assertNotEquals(MediaFolder("Album A", "", arrayListOf(), null), MediaFolder("Album B", "", arrayListOf(), null))
        assertEquals(ArtistGroup("/music/one", arrayListOf()), ArtistGroup("/music/one", arrayListOf(), true))
        assertNotEquals(ArtistGroup("/music/one", arrayListOf()), ArtistGroup("/music/two", arrayListOf()))
        assertEquals(FolderGroup("Movies", arrayListOf("/a.mp4")), FolderGroup("Movies", arrayListOf()))
    }
}
