/*
 * Room entity for the play_bucket table, holding one song's title, source, image paths, type and
 * favourite flag. The @Ignore fields hold playback and carousel display state that Room does not
 * store. equals and hashCode compare every property except id, so a newly built row matches its
 * stored copy after Room assigns an id.
 */
package app.model2

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "play_bucket")
data class PlayBucket(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    var title: String? = null,
    val songFrom: String? = null,
    val imagePath: String? = null,
    var favrtSong: Boolean? = false,
    val songType: String? = null,
    val albumArtUrl : String? = null,
    @Ignore var isPlaying: Boolean? = false,
    @Ignore var resumeSong: String? = "0",
    @Ignore val maxProgressSong: String? = "0",
    @Ignore val typeOfImageCarousel: Int = 0,
    @Ignore val imageCarousel: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayBucket) return false

        // Playback fields such as isPlaying and resumeSong take part, so the same song stops
        // comparing equal once its playback state changes.
        return title == other.title &&
                songFrom == other.songFrom &&
                imagePath == other.imagePath &&
                favrtSong == other.favrtSong &&
                songType == other.songType &&
                albumArtUrl == other.albumArtUrl &&
                isPlaying == other.isPlaying &&
                resumeSong == other.resumeSong &&
                maxProgressSong == other.maxProgressSong &&
                typeOfImageCarousel == other.typeOfImageCarousel &&
                imageCarousel == other.imageCarousel
    }

    override fun hashCode(): Int {
        // Like equals, this hash leaves out id.
        var result = 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (songFrom?.hashCode() ?: 0)
        result = 31 * result + (imagePath?.hashCode() ?: 0)
        result = 31 * result + (favrtSong?.hashCode() ?: 0)
        result = 31 * result + (songType?.hashCode() ?: 0)
        result = 31 * result + (albumArtUrl?.hashCode() ?: 0)
        // isPlaying and maxProgressSong are nullable here; in Kotlin, hashCode on a null value
        // yields 0, which matches the elvis fallback used on the other lines.
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + (resumeSong?.hashCode() ?: 0)
        result = 31 * result + maxProgressSong.hashCode()
        result = 31 * result + typeOfImageCarousel
        result = 31 * result + (imageCarousel?.hashCode() ?: 0)
        return result
    }

}
