/*
 * Room entity for the play_list table, where each row ties one song's path, names, type, favourite
 * flag and art URL to a playlist name. equals and hashCode cover every field, id included. So a
 * row built with the default id 0 differs from its stored copy once Room assigns a nonzero id.
 */
package app.model2

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "play_list")
data class PlaylistModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val playlistName: String?,
    val songName: String? = null,
    val filePath: String?,
    val artistName: String? = null,
    val songAlbum: String? = null,
    val songType: String? = null,
    val favrtSong: Boolean? = false,
    val albumArtUrl: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistModel) return false

        return id == other.id &&
                playlistName == other.playlistName &&
                songName == other.songName &&
                filePath == other.filePath &&
                artistName == other.artistName &&
                songAlbum == other.songAlbum &&
                songType == other.songType &&
                favrtSong == other.favrtSong &&
                albumArtUrl == other.albumArtUrl
    }

    override fun hashCode(): Int {
        // Starts from id and folds in each later field after multiplying by 31; a null field adds
        // 0, so only non-null values shift the result.
        var result = id.hashCode()
        result = 31 * result + (playlistName?.hashCode() ?: 0)
        result = 31 * result + (songName?.hashCode() ?: 0)
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (artistName?.hashCode() ?: 0)
        result = 31 * result + (songAlbum?.hashCode() ?: 0)
        result = 31 * result + (songType?.hashCode() ?: 0)
        result = 31 * result + (favrtSong?.hashCode() ?: 0)
        result = 31 * result + (albumArtUrl?.hashCode() ?: 0)
        return result
    }
}
