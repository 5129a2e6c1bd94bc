/*
 * Runs one Room schema change, chosen by variant rather than by the version pair passed to
 * Migration. Variant 0 creates ResumeVideo, 1 adds albumArtUrl to three tables, 2 adds resume and
 * progress columns to SongsDetails and PlayBucket, and any other value creates UserProfile. Each
 * instance must be built with the versions and variant that match.
 */
package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigration(startVersion: Int, endVersion: Int, val variant: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            // IF NOT EXISTS lets this statement run against a database that already has the table
            // without failing.
            0 -> db.execSQL("CREATE TABLE IF NOT EXISTS `ResumeVideo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`videoPath` TEXT,`lastPosition` INTEGER)")
            1 -> {
                // SQLite has no IF NOT EXISTS for ADD COLUMN, so running variant 1 on a table that
                // already has this column fails with a duplicate column error.
                db.execSQL("ALTER TABLE PlayBucket ADD albumArtUrl TEXT")
                db.execSQL("ALTER TABLE SongsDetails ADD albumArtUrl TEXT")
                db.execSQL("ALTER TABLE PlaylistDetails ADD albumArtUrl TEXT")
            }

            2 -> {
                db.execSQL("ALTER TABLE SongsDetails ADD resumeSong TEXT")
                db.execSQL("ALTER TABLE SongsDetails ADD maxProgressSong TEXT")
                // No default is given, so existing rows get NULL in each added column.
                db.execSQL("ALTER TABLE PlayBucket ADD isPlaying INTEGER")
                db.execSQL("ALTER TABLE PlayBucket ADD resumeSong TEXT")
                db.execSQL("ALTER TABLE PlayBucket ADD maxProgressSong TEXT")
            }

            else ->

                db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`perDaySong` INTEGER NOT NULL,`perDayDuration` INTEGER NOT NULL,`totalSongs` INTEGER NOT NULL,`totalDuration` INTEGER NOT NULL)")


        }
    }
}
