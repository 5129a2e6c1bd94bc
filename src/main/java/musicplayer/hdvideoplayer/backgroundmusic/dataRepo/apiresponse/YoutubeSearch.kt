/*
 * Models one page of a Gson-parsed search response, carrying matched entries, paging details,
 * region code and the token for the following page.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import com.google.gson.annotations.SerializedName

/**
 * Each annotation fixes the JSON key, so renaming a property leaves parsing unchanged.
 */
data class YoutubeSearch(
    @SerializedName("etag")
    val etag: String,
    @SerializedName("items")
    val items: List<Item>,
    @SerializedName("kind")
    val kind: String,
    @SerializedName("nextPageToken")
    val nextPageToken: String,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo,
    @SerializedName("regionCode")
    val regionCode: String
)
