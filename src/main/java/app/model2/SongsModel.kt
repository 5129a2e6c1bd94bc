/*
 * Room entity for the song_list table, storing a song's path, names, type, favourite flag, recent
 * timestamp, play count and art URL. The @Ignore fields hold resume progress, playing state and a
 * Compose MutableState wrapping a Bitmap, none of which Room persists. favrtSong defaults to true,
 * unlike the false default in the other entities. equals and hashCode take in every field, id
 * included, and read the bitmap through its current value.
 */
package app.model2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "song_list")
data class SongsModel(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var songName: String? = null,
    var filePath: String? = null,
    var favrtSong: Boolean? = true,
    var artistName: String? = null,
    var songAlbum: String? = null,
    var songType: String? = null,
    var recentTimeStamp: String? = null,
    @Ignore var resumeSong: String? = null,
    @Ignore var maxProgressSong: String? = null,
    var mostPlayed: Int? = 0,
    @Ignore var isPlaying: Boolean? = false,
    var albumArtUrl: String? = null,
    @Ignore val bitmap: MutableState<Bitmap?>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SongsModel) return false

        // The bitmap is compared by the values the states hold, not by the MutableState wrappers,
        // so two models with separate states holding the same Bitmap object count as equal.
        return id == other.id &&
                songName == other.songName &&
                filePath == other.filePath &&
                favrtSong == other.favrtSong &&
                artistName == other.artistName &&
                songAlbum == other.songAlbum &&
                songType == other.songType &&
                recentTimeStamp == other.recentTimeStamp &&
                resumeSong == other.resumeSong &&
                maxProgressSong == other.maxProgressSong &&
                mostPlayed == other.mostPlayed &&
                isPlaying == other.isPlaying &&
                albumArtUrl == other.albumArtUrl &&
                bitmap?.value == other.bitmap?.value
        // <-- safely compares bitmaps
    }

    /**
     * Mirrors equals field by field, starting from id and multiplying by 31 before each step; a
     * null field or null bitmap value adds 0. The result follows the bitmap's current value, so it
     * changes whenever that state is reassigned.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (songName?.hashCode() ?: 0)
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (favrtSong?.hashCode() ?: 0)
        result = 31 * result + (artistName?.hashCode() ?: 0)
        result = 31 * result + (songAlbum?.hashCode() ?: 0)
        result = 31 * result + (songType?.hashCode() ?: 0)
        result = 31 * result + (recentTimeStamp?.hashCode() ?: 0)
        result = 31 * result + (resumeSong?.hashCode() ?: 0)
        result = 31 * result + (maxProgressSong?.hashCode() ?: 0)
        result = 31 * result + (mostPlayed?.hashCode() ?: 0)
        result = 31 * result + (isPlaying?.hashCode() ?: 0)
        result = 31 * result + (albumArtUrl?.hashCode() ?: 0)
        result = 31 * result + (bitmap?.value?.hashCode() ?: 0) // <-- include bitmap in hash
        return result
    }
}
