/*
 * Groups MediaItem2 songs under a folder with a cover Uri; equality and hash read folderName
 * alone, so songs, cover and isChecked never affect them.
 */
package app.model2

import android.net.Uri

data class MediaFolder(
    var folderName: String? = null,
    var displayName: String? = null,
    var songs: ArrayList<MediaItem2>,
    var coverUri: Uri? = null,
    var isChecked: Boolean = false
) {
    override fun equals(other: Any?): Boolean =
        other is MediaFolder && other.folderName == this.folderName

    /**
     * A null folderName hashes as 0.
     */
    override fun hashCode(): Int {
        return folderName.hashCode()
    }
}
