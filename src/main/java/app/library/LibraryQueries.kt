package app.library

import android.net.Uri
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model2.MediaItem2
import app.model2.PlaylistModel
import app.model2.SongsModel
import app.model2.StatsRecord

/**
 * The queries of the library screens on the play database (SongsDetails and PlaylistDetails), run
 * on a connection through performBlocking or a Room LiveData.
 */
object LibraryQueries {

    private fun SQLiteStatement.text(index: Int): String? = if (isNull(index)) null else getText(index)

    private fun songsModel(s: SQLiteStatement) = SongsModel(
        id = 0,
        songName = s.text(1), filePath = s.text(2), favrtSong = s.getLong(3) != 0L,
        artistName = s.text(4), songAlbum = s.text(5), songType = s.text(6),
        recentTimeStamp = s.text(7), resumeSong = s.text(8), maxProgressSong = s.text(9),
        mostPlayed = s.getLong(10).toInt(), albumArtUrl = s.text(12)
    )

    private fun songs(connection: SQLiteConnection, sql: String): ArrayList<SongsModel> {
        val list = ArrayList<SongsModel>()
        connection.prepare(sql).use { while (it.step()) list.add(songsModel(it)) }
        return list
    }

    // Played tracks, the most played first
    fun mostPlayed(connection: SQLiteConnection): ArrayList<SongsModel> =
        songs(connection, "SELECT * FROM SongsDetails WHERE mostPlayed > 0 ORDER BY mostPlayed DESC")

    // Played tracks, the last played first
    fun recent(connection: SQLiteConnection): ArrayList<SongsModel> =
        songs(connection, "SELECT * FROM SongsDetails WHERE recentTimeStamp IS NOT NULL ORDER BY recentTimeStamp DESC")

    fun favourites(connection: SQLiteConnection): ArrayList<SongsModel> =
        songs(connection, "SELECT * FROM SongsDetails WHERE favrtSong = 1")

    // One row a playlist: its name and how many tracks it holds
    fun playlistCounts(connection: SQLiteConnection): ArrayList<StatsRecord> {
        val list = ArrayList<StatsRecord>()
        connection.prepare(
            "SELECT playlistName, COUNT(*) FROM PlaylistDetails GROUP BY playlistName ORDER BY playlistName"
        ).use {
            while (it.step()) list.add(StatsRecord(0, it.getLong(1).toInt(), it.text(0), null, null, 0))
        }
        return list
    }

    // Played tracks as library items: title, path, album and art
    fun playedItems(connection: SQLiteConnection): ArrayList<MediaItem2> {
        val list = ArrayList<MediaItem2>()
        connection.prepare("SELECT * FROM SongsDetails").use {
            while (it.step()) {
                val path = it.text(2)
                val item = MediaItem2(
                    it.text(1), path?.substringAfterLast('/'), "", it.text(5), it.text(4), path, "", it.text(7),
                    it.text(12)?.let { art -> Uri.parse(art) }
                )
                item.favorite = it.getLong(3) != 0L
                list.add(item)
            }
        }
        return list
    }

    // The tracks of one playlist
    fun playlistEntries(connection: SQLiteConnection, playlistName: String): List<PlaylistModel> =
        connection.prepare("SELECT * FROM PlaylistDetails WHERE playlistName = ?").use {
            it.bindText(1, playlistName)
            val list = ArrayList<PlaylistModel>()
            while (it.step()) list.add(PlaylistModel(
                it.getLong(0).toInt(), it.text(1), it.text(2), it.text(3), it.text(4), it.text(5),
                it.text(6), it.getLong(7) != 0L, it.text(8)
            ))
            list
        }

    // Removes a deleted file from the played tracks (table 0) or from the playlists (table 1)
    fun deletePath(connection: SQLiteConnection, filePath: String, table: Int) {
        val sql = if (table == 0) "DELETE FROM SongsDetails WHERE filePath = ?" else "DELETE FROM PlaylistDetails WHERE filePath = ?"
        connection.prepare(sql).use {
            it.bindText(1, filePath)
            it.step()
        }
    }
}
