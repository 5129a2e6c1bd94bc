package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import da.c

/**
 * Items are typed as Items and pageInfo as PageInfos, unlike YoutubeSearch.
 */
data class YouTrending(
    @c("etag") val etag: String,
    @c("items") val items: List<Items>,
    @c("kind") val kind: String,
    @c("nextPageToken") val nextPageToken: String,
    @c("pageInfo") val pageInfo: PageInfos
)
