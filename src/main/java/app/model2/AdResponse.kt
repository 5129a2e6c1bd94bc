package app.model2

import com.facebook.ads.NativeAd

/**
 * One section of the home screen; maxItems is its view type and its place in the list.
 */
data class AdResponse(
    val songs: ArrayList<MediaItem2>? = null,
    val albums: ArrayList<MediaGroup>? = null,
    val artists: ArrayList<MediaFolder>? = null,
    val playlists: ArrayList<MediaItem2>? = null,
    val genres: ArrayList<StatsRecord>? = null,
    val videos: ArrayList<SongsModel>? = null,
    val podcasts: ArrayList<ArtistGroup>? = null,
    val ad: NativeAd? = null,
    val maxItems: Int? = null
)
