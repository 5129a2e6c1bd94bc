package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import da.c

/**
 * Unlike RemoteAdDetails, priority here defaults to 0, and adId defaults to an empty string.
 */
@Keep
data class RemoteAdDetailsWithId(
    @c("show") val show: Boolean = false,
    @c("priority") val priority: Int = 0,
    @c("adId") val adId: String = ""
)
