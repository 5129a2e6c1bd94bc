package an

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of ResumeVideo: the last position (ms) of a video that was stopped part-way.
 */
@Entity(tableName = "ResumeVideo")
data class CloseUtils(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val videoPath: String? = null,
    val lastPosition: Long? = 0
)
