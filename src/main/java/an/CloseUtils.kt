package an

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.util.performBlocking
import migration.MediaDao

/**
 * A row of ResumeVideo: the last position (ms) of a video that was stopped part-way.
 */
@Entity(tableName = "ResumeVideo")
data class CloseUtils(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val videoPath: String? = null,
    val lastPosition: Long? = 0
) {
    companion object {
        /** Keeps where [videoPath] was stopped: one row a video. */
        fun store(dao: MediaDao, videoPath: String, position: Long) {
            performBlocking(dao.db, false, true) { connection ->
                connection.prepare("DELETE FROM ResumeVideo WHERE videoPath = ?").use {
                    it.bindText(1, videoPath)
                    it.step()
                }
                connection.prepare("INSERT INTO ResumeVideo (videoPath, lastPosition) VALUES (?, ?)").use {
                    it.bindText(1, videoPath)
                    it.bindLong(2, position)
                    it.step()
                }
            }
        }

        /** Where [videoPath] was stopped, or 0 for a video not stopped part-way before. */
        fun positionOf(dao: MediaDao, videoPath: String): Long =
            performBlocking(dao.db, true, false) { connection ->
                connection.prepare("SELECT lastPosition FROM ResumeVideo WHERE videoPath = ?").use {
                    it.bindText(1, videoPath)
                    if (it.step()) it.getLong(0) else 0L
                }
            }
    }
}
