/*
 * Takes one batch of five media lists and pushes it into the shared MainViewModel. The display
 * list is emptied and the existing allSongs list is refilled in place. Each list is stored in the
 * matching holder the caller shares, and the holders are then published to five LiveData fields.
 * These are LiveData setValue calls, so invoke must run on the main thread.
 */
package app.library

import app.model2.ArtistGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.MediaItem2
import app.model2.SongRecord
import functions.BatchCallback
import kotlin.jvm.internal.Ref
import analytics.Analytics

class ClearLibraryCallback(
    private val viewModel: MainViewModel,
    private val songsRef: Ref.ObjectRef<ArrayList<MediaItem2>?>,
    private val artistsRef: Ref.ObjectRef<ArrayList<MediaItem2>?>,
    private val playlistsRef: Ref.ObjectRef<ArrayList<MediaFolder>?>,
    private val foldersRef: Ref.ObjectRef<ArrayList<MediaGroup>?>,
    private val genresRef: Ref.ObjectRef<ArrayList<ArtistGroup>?>
) : BatchCallback {
    override fun invoke(
        songs: ArrayList<MediaItem2>?,
        artists: ArrayList<MediaItem2>?,
        playlists: ArrayList<MediaFolder>?,
        folders: ArrayList<MediaGroup>?,
        genres: ArrayList<ArtistGroup>?
    ) {
        // Clear the previous display items
        viewModel.displayItems.clear()

        // Log the incoming batch sizes
        val logger = Analytics.logger
        songs?.size
        logger.log()
        artists?.size
        logger.log()
        playlists?.size
        logger.log()
        folders?.size
        logger.log()
        genres?.size
        logger.log()

        // Update all songs list
        viewModel.allSongs?.apply {
            // allSongs keeps its instance, so code holding it sees the new songs. For example, 10
            // old songs and 3 new leave 3. With null songs it ends empty.
            clear()
            if (songs != null) addAll(songs)
        }

        // Update the directly provided data collections
        songsRef.element = songs
        artistsRef.element = artists
        playlistsRef.element = playlists
        foldersRef.element = folders
        genresRef.element = genres

        // Update LiveData objects with new data
        viewModel.albumsData.value = artistsRef.element
        viewModel.songsLiveData.value = songsRef.element
        viewModel.playlistData.value = playlistsRef.element
        viewModel.foldersData.value = foldersRef.element
        viewModel.genresData.value = genresRef.element
    }
}
