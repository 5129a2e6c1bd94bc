package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import da.c

/**
 * Same fields as YouTrending plus regionCode, using the Item and PageInfo types.
 */
data class YoutubeSearch(
    @c("etag")
    val etag: String,
    @c("items")
    val items: List<Item>,
    @c("kind")
    val kind: String,
    @c("nextPageToken")
    val nextPageToken: String,
    @c("pageInfo")
    val pageInfo: PageInfo,
    @c("regionCode")
    val regionCode: String
)
