package functions

import app.model2.ArtistGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.MediaItem2

/**
 * Receives one load of the device's audio: all tracks, the same tracks for the other lists,
 * the albums, the artists and the folders.
 */
fun interface BatchCallback {
    fun invoke(
        songs: ArrayList<MediaItem2>?,
        artists: ArrayList<MediaItem2>?,
        playlists: ArrayList<MediaFolder>?,
        folders: ArrayList<MediaGroup>?,
        genres: ArrayList<ArtistGroup>?
    )
}
