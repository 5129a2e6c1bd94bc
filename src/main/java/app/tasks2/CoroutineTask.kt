/*
 * Suspend extension helpers that each work only on their receiver's fields, with no state shared
 * between them. They filter videos by album, launch a background task on the main dispatcher, and
 * fill the album, artist and folder lists with their "(n)" count labels. The HTTP helper swaps a
 * response with a Content-Encoding header for one whose body runs through matching decoders. The
 * event writer splits a JSON array across two temporary files and then deletes the source file.
 */
package app.tasks2

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.activity.BackgroundTaskCoroutine
import app.binding.FolderBinding
import app.binding.SearchResultsBinding
import app.events.EventUploader
import app.http.call.WrappedCall
import app.http.call.WrappedRequest
import app.http.call.WrappedResponse
import app.http.compression.ContentEncodingConfig
import app.http.compression.ContentEncodingKeys
import app.http.compression.DecodedContent
import app.http.response.HttpResponseBase
import app.model2.SongRecord
import attributes.ContentEncoder
import io.ktor.http.k0_2
import io.ktor.http.r_2
import io.ktor.http.x_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

suspend fun VideoListFragment.filterVideosByAlbum(songs: ArrayList<SongRecord>, progressBar: ProgressBar?) {
    // Only records whose album equals viewModel.lastSearchText exactly are appended, and videos is
    // not cleared first, so earlier entries stay.
    for (video in songs) if (video.album == viewModel.lastSearchText) videos.add(video)
    progressBar?.visibility = View.GONE
    // Sorting runs after the bar is hidden and reuses the fragment's current sortBy and
    // sortAscending.
    sortVideos(sortBy, sortAscending)
}

suspend fun CoroutineScope.launchVideoTask(bar: ProgressBar, fragment: VideoFragment) {
    launch(Dispatchers.Main, block = BackgroundTaskCoroutine(bar, fragment, null, 5))
}

/**
 * Returns null when decoding is off, the length is 0, or a HEAD response has no length. Returns
 * the same response when there is no Content-Encoding header, and otherwise the response of a new
 * wrapped call.
 */
suspend fun applyContentEncoding(content: ContentEncodingConfig, encoders: Map<String, ContentEncoder>, response: HttpResponseBase): HttpResponseBase? = if (content.decodeEnabled) {
    val method = com.bumptech.glide.d.J(response).method
    val contentLength = com.bumptech.glide.d.o(response)
    // Nothing to decode for an empty body or a HEAD response without a length
    if ((contentLength == null || contentLength != 0L) && (contentLength != null || method != x_2.b.head)) {
        if (response.headers().get("Content-Encoding") != null) {
            val today = response.headers().get("Content-Encoding") ?: throw IllegalStateException("Content-Encoding unavailable")
            // For the header "gzip, Deflate" this gives ["gzip", "deflate"], so the decoders are
            // looked up as "deflate" then "gzip". A name missing from encoders throws.
            val list = today.split(",").map { it.trim().lowercase() }
            // Encodings are undone in the reverse order they were applied
            val decoders = list.asReversed().map { encoders[it] ?: throw k0_2(it, 6) }
            val headersBuilder = r_2(6)
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.b(26, response, list).invoke(headersBuilder)
            val headers = headersBuilder.B()

            // The list is stored in header order, not reversed, so the call's attributes record
            // the encodings as the server listed them.
            response.call().attributes.put(ContentEncodingKeys.appliedEncodings, list)
            val call = response.call()
            val decodedContent = DecodedContent(decoders, 0)
            // The new call shares the client and the original request, and the request wrapper is
            // set before the response wrapper that carries the decoded content and rebuilt
            // headers.
            val wrapper = WrappedCall(call.client)
            wrapper.wrappedRequest = WrappedRequest(wrapper, call.request())
            wrapper.wrappedResponse = WrappedResponse(wrapper, call.response(), decodedContent, headers)
            wrapper.response()
        } else response
    } else null
} else null

suspend fun AlbumFragment.showAlbums(albums: ArrayList<Any?>, binding: SearchResultsBinding) {
    // albumItems and filteredAlbums point to the same list instance, so a change made through
    // either is seen by both.
    albumItems = albums
    filteredAlbums = albums
    // With 12 albums the label reads "(12)".
    binding.titleText.setText("(" + albums.size + ")")
    sortAlbumList(binding, albums, isSortAscending)
}

suspend fun ArtistFragment.showArtists(artists: ArrayList<Any?>, binding: SearchResultsBinding) {
    binding.titleText?.setText("(" + artists.size + ")")
    sortArtistList(binding, artists, isSortAscending)
}

suspend fun FolderFragment.showFolderAlbums(albums: ArrayList<Any?>, binding: FolderBinding) {
    this.albums = albums
    albumCache = albums
    (binding.countView as TextView).setText("(" + albums.size + ")")
    // The view is filled in the current gridMode, using the list just stored.
    loadAlbums(binding, albums, gridMode)
}

// Splits the events into two halves, each written to its own temporary file next to the storage directory
suspend fun EventUploader.writeEvents(filePath: String, events: JSONArray) {
    // For filePath "/x/events" the outputs are "events-1.tmp" (held in second) and "events-2.tmp"
    // (held in third), both in the storage directory.
    File(host.storage.directory, File(filePath).name + "-1.tmp").also { second ->
        File(host.storage.directory, File(filePath).name + "-2.tmp").also { third ->
            File(filePath).let { source ->
                if (source.exists()) {
                    // Integer division sends the extra event of an odd count to the second file:
                    // with 5 events, indices 0–1 go to first and 2–4 go to second2.
                    val half = events.length() / 2

                    val first = mutableListOf<JSONObject>()
                    val second2 = mutableListOf<JSONObject>()

                    for (i in 0 until events.length()) {
                        events.getJSONObject(i).also { 
                            (if (i < half) first else second2).add(it)
                        }
                    }

                    // first goes to the "-1.tmp" file and second2 to the "-2.tmp" file.
                    host.storage.writeEventsToFile(first, second, true)
                    host.storage.writeEventsToFile(second2, third, true)

                    // The source is removed only after both writes are done, and nothing at all
                    // happens when the source file does not exist.
                    host.storage.removeFile(filePath)
                }
            }
        }
    }
}
