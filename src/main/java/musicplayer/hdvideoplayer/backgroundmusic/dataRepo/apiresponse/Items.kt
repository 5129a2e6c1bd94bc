package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import com.google.gson.annotations.SerializedName

/** One trending video: [id] is the video id itself. */
data class Items(
    @SerializedName("etag") val etag: String,
    @SerializedName("id") val id: String,
    @SerializedName("kind") val kind: String,
    @SerializedName("snippet") val snippet: Snippets
)

/** Texts and thumbnails of a trending video. */
data class Snippets(
    @SerializedName("channelId") val channelId: String,
    @SerializedName("channelTitle") val channelTitle: String,
    @SerializedName("description") val description: String,
    @SerializedName("publishedAt") val publishedAt: String,
    @SerializedName("thumbnails") val thumbnails: Thumbnail,
    @SerializedName("title") val title: String
)
