package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse

import da.c

/**
 * Five size properties, all non-null; its types differ from those used in Thumbnails.
 */
data class Thumbnail(
    @c("default") val default: Defaults,
    @c("high") val high: Highs,
    @c("maxres") val maxres: Maxres,
    @c("medium") val medium: Mediums,
    @c("standard") val standard: Standard
)
