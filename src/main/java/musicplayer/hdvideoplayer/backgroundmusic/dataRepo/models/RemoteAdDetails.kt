package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

import da.c

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor; priority defaults
 * to 3.
 */
@Keep
data class RemoteAdDetails(
    @c("show") val show: Boolean = false,
    @c("priority") val priority: Int = 3
)
