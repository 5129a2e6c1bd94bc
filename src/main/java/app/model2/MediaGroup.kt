package app.model2

import android.net.Uri

/**
 * Groups compare equal by title alone, so a null key never separates two groups.
 */
data class MediaGroup(
    var key: String? = null,
    var title: String? = null,
    var songs: ArrayList<MediaItem2>,        // List of songs
    var artUri: Uri? = null,
    var isChecked: Boolean = false
) {
    override fun equals(other: Any?): Boolean =
        other is MediaGroup && other.title == this.title

    /**
     * Like equals, this hash reads title alone.
     */
    override fun hashCode(): Int {
        return title.hashCode()
    }
}
