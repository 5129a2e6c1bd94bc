/*
 * Models one page of a Gson-parsed list response: its entries, paging details and the token that
 * names the next page.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import com.google.gson.annotations.SerializedName

data class YouTrending(
    @SerializedName("etag") val etag: String,
    @SerializedName("items") val items: List<Items>,
    @SerializedName("kind") val kind: String,
    @SerializedName("nextPageToken") val nextPageToken: String,
    @SerializedName("pageInfo") val pageInfo: PageInfos
)
