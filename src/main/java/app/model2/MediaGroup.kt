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
     * Changing songs or isChecked changes this hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + songs.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }
}
