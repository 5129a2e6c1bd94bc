/*
 * Describes an embedded video by its author, provider, size, HTML and thumbnail; @Keep stops code
 * shrinking from renaming these snake_case properties.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.models

import androidx.annotation.Keep

@Keep
data class VideoResponse(
    val author_name: String,
    val author_url: String,
    val height: Int,
    val html: String,
    val provider_name: String,
    val provider_url: String,
    val thumbnail_height: Int,
    val thumbnail_url: String,
    val thumbnail_width: Int,
    val title: String,
    val type: String,
    val version: String,
    val width: Int
)
