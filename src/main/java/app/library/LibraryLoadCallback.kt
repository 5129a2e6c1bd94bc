/*
 * Builds the library home list from one batch of five media lists plus repository copies. The
 * lists go into the caller's holders and allSongs, repository data fills the three buffers, and
 * the five LiveData fields are published. displayItems is then rebuilt as AdResponse sections in a
 * fixed order, skipping null or empty sources, and posted to listItems. Every write is a LiveData
 * setValue, so invoke must run on the main thread.
 */
package app.library

import app.model2.AdResponse
import app.model2.ArtistGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.MediaItem2
import app.model2.SongsModel
import app.model2.StatsRecord
import app.model2.SongRecord
import functions.BatchCallback
import kotlin.jvm.internal.Ref

class LibraryLoadCallback(
    private val viewModel: MainViewModel,

    private val songsRef: Ref.ObjectRef<ArrayList<MediaItem2>?>,
    private val artistsRef: Ref.ObjectRef<ArrayList<MediaItem2>?>,
    private val playlistsRef: Ref.ObjectRef<ArrayList<MediaFolder>?>,
    private val foldersRef: Ref.ObjectRef<ArrayList<MediaGroup>?>,
    private val genresRef: Ref.ObjectRef<ArrayList<ArtistGroup>?>,

    private val songsBuffer: ArrayList<SongsModel>,
    private val artistsBuffer: ArrayList<Any?>,
    private val folderBuffer: ArrayList<StatsRecord>
) : BatchCallback {

    override fun invoke(
        songs: ArrayList<MediaItem2>?,
        artists: ArrayList<MediaItem2>?,
        playlists: ArrayList<MediaFolder>?,
        folders: ArrayList<MediaGroup>?,
        genres: ArrayList<ArtistGroup>?
    ) {
        val items = viewModel.displayItems
        items.clear()

        // allSongs now points at the batch list itself, and becomes null when songs is null.
        viewModel.allSongs = songs
        songsRef.element = songs

        artistsRef.element = artists
        playlistsRef.element = playlists
        foldersRef.element = folders
        genresRef.element = genres

        val repo = viewModel.repository

        // Fill buffers with repository data
        songsBuffer.addAll(repo.getSongCopies())
        artistsBuffer.addAll(repo.getAllItems())
        folderBuffer.addAll(repo.getStatsRecordCopies())

        // Update LiveData
        viewModel.albumsData.value = artistsRef.element
        viewModel.songsLiveData.value = songsRef.element
        viewModel.playlistData.value = playlistsRef.element
        viewModel.foldersData.value = foldersRef.element
        viewModel.genresData.value = genresRef.element

        // Add AdResponse items in specific order
        if (songsBuffer.isNotEmpty()) {
            items.add(AdResponse(videos = songsBuffer, maxItems = 1))
        }

        if (!songsRef.element.isNullOrEmpty()) {
            items.add(AdResponse(songs = songsRef.element, maxItems = 2))
        }

        if (!playlistsRef.element.isNullOrEmpty()) {
            items.add(AdResponse(artists = playlistsRef.element, maxItems = 3))
        }

        if (!foldersRef.element.isNullOrEmpty()) {
            items.add(AdResponse(albums = foldersRef.element, maxItems = 6))
        }

        if (!artistsRef.element.isNullOrEmpty()) {
            items.add(AdResponse(playlists = artistsRef.element, maxItems = 7))
        }

        if (folderBuffer.isNotEmpty()) {
            items.add(AdResponse(genres = folderBuffer, maxItems = 8))
        }

        if (!genresRef.element.isNullOrEmpty()) {
            items.add(AdResponse(podcasts = genresRef.element, maxItems = 9))
        }

        // Update final list
        viewModel.listItems.value = items
    }
}
