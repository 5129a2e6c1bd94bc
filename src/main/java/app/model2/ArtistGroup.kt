/*
 * Groups MediaItem2 items under an artist name; artistName alone decides equality and hashing, so
 * albums and isChecked never do.
 */
package app.model2

data class ArtistGroup(
    var artistName: String? = null,
    var albums: ArrayList<MediaItem2>, // Songs inside this folder
    var isChecked: Boolean = false
) {
    override fun equals(other: Any?): Boolean =
        other is ArtistGroup && other.artistName == this.artistName

    override fun hashCode(): Int {
        return artistName.hashCode()
    }
}
