/*
 * Declares the Room database over the five listed entity tables at schema version 5, stored in the
 * file playMedia.db. Callers get an instance from getDatabase and reach the data through mediaDao.
 * An existing file at any version from 1 to 4 is upgraded by chaining the four registered
 * migrations, each moving up one version.
 */
package musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase

import an.CloseUtils
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.model2.PlayBucket
import app.model2.PlaylistModel
import app.model2.SongsModel
import app.model2.UserProfileModel
import migration.AppDatabaseMigration
import migration.MediaDao

@Database(
    entities = [PlayBucket::class, SongsModel::class, PlaylistModel::class, CloseUtils::class, UserProfileModel::class],
    version = 5
)
abstract class MediaDb : RoomDatabase() {
    abstract fun mediaDao(): MediaDao

    companion object {
        /**
         * Builds a new instance on every call and allows queries on the main thread, so DAO calls
         * made there block it.
         */
        fun getDatabase(context: Context): MediaDb {
            return Room.databaseBuilder(
                context,
                musicplayer.hdvideoplayer.backgroundmusic.dataRepo.roomdatabase.MediaDb::class.java,
                "playMedia.db"
            ).allowMainThreadQueries().addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5
            ).build()
        }

        val MIGRATION_1_2 = AppDatabaseMigration(1, 2, 0)
        val MIGRATION_2_3 = AppDatabaseMigration(2, 3, 1)
        val MIGRATION_3_4 = AppDatabaseMigration(3, 4, 2)
        val MIGRATION_4_5 = AppDatabaseMigration(4, 5, 3)
    }
}
