package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import com.google.gson.annotations.SerializedName

/** One search result: its video id sits in [id], its texts and thumbnails in [snippet]. */
data class Item(
    @SerializedName("etag") val etag: String,
    @SerializedName("id") val id: Id,
    @SerializedName("kind") val kind: String,
    @SerializedName("snippet") val snippet: Snippet
)

/** The id of a search result; videoId names the video. */
data class Id(
    @SerializedName("kind") val kind: String,
    @SerializedName("videoId") val videoId: String
)

/** Texts and thumbnails of a search result. */
data class Snippet(
    @SerializedName("channelId") val channelId: String,
    @SerializedName("channelTitle") val channelTitle: String,
    @SerializedName("description") val description: String,
    @SerializedName("publishedAt") val publishedAt: String,
    @SerializedName("thumbnails") val thumbnails: Thumbnails,
    @SerializedName("title") val title: String
)
