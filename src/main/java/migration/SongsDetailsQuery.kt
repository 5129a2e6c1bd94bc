package migration

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model2.PlayBucket
import app.model2.SongsModel

/**
 * The library's reads of MediaDb, run on a connection through performBlocking or an invalidation
 * tracker's LiveData: kind 0 the recently played songs (newest first), 1 the favourites, 2 the most
 * played (most first), 3 all played songs, any other kind the saved queue (PlayBucket, in order).
 */
class SongsDetailsQuery(private val kind: Int) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = when (kind) {
            0 -> "SELECT * FROM SongsDetails ORDER BY CAST(recentTimeStamp AS INTEGER) DESC"
            1 -> "SELECT * FROM SongsDetails WHERE favrtSong = 1 ORDER BY CAST(recentTimeStamp AS INTEGER) DESC"
            2 -> "SELECT * FROM SongsDetails WHERE mostPlayed > 0 ORDER BY mostPlayed DESC"
            3 -> "SELECT * FROM SongsDetails ORDER BY songName"
            else -> return readQueue(connection)
        }
        val statement = connection.prepare(sql)
        try {
            val songs = ArrayList<SongsModel>()
            while (statement.step()) {
                songs.add(
                    SongsModel(
                        id = statement.getLong(statement.column("id")).toInt(),
                        songName = statement.text("songName"),
                        filePath = statement.text("filePath"),
                        favrtSong = statement.flag("favrtSong"),
                        artistName = statement.text("artistName"),
                        songAlbum = statement.text("songAlbum"),
                        songType = statement.text("songType"),
                        recentTimeStamp = statement.text("recentTimeStamp"),
                        resumeSong = statement.text("resumeSong"),
                        maxProgressSong = statement.text("maxProgressSong"),
                        mostPlayed = statement.number("mostPlayed"),
                        isPlaying = statement.flag("isPlaying"),
                        albumArtUrl = statement.text("albumArtUrl")
                    )
                )
            }
            return songs
        } finally {
            statement.close()
        }
    }

    private fun readQueue(connection: SQLiteConnection): ArrayList<PlayBucket> {
        val statement = connection.prepare("SELECT * FROM PlayBucket ORDER BY id")
        try {
            val queue = ArrayList<PlayBucket>()
            while (statement.step()) {
                queue.add(
                    PlayBucket(
                        id = statement.getLong(statement.column("id")).toInt(),
                        title = statement.text("title"),
                        songFrom = statement.text("songFrom"),
                        imagePath = statement.text("imagePath"),
                        favrtSong = statement.flag("favrtSong"),
                        songType = statement.text("songType"),
                        albumArtUrl = statement.text("albumArtUrl"),
                        isPlaying = statement.flag("isPlaying"),
                        resumeSong = statement.text("resumeSong"),
                        maxProgressSong = statement.text("maxProgressSong")
                    )
                )
            }
            return queue
        } finally {
            statement.close()
        }
    }

    private fun SQLiteStatement.column(name: String): Int = getColumnNames().indexOf(name)

    private fun SQLiteStatement.text(name: String): String? {
        val index = column(name)
        return if (index < 0 || isNull(index)) null else getText(index)
    }

    private fun SQLiteStatement.number(name: String): Int? {
        val index = column(name)
        return if (index < 0 || isNull(index)) null else getLong(index).toInt()
    }

    private fun SQLiteStatement.flag(name: String): Boolean? = number(name)?.let { it != 0 }
}
