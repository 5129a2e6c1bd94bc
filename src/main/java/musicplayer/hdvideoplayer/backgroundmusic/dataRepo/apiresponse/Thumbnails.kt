package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import da.c

/**
 * Only three sizes are held here, with no maxres or standard property.
 */
data class Thumbnails(
    @c("default") val default: Default,
    @c("high") val high: High,
    @c("medium") val medium: Medium
)
