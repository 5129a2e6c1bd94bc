/*
 * Defines the Room database that keeps session stats, purchases and impressions in one SQLite
 * file, session_stats_database, at schema version 5. Factory.create builds it from the application
 * context, attaches a callback that only logs, and registers the migrations from 1→2 through 4→5.
 * An install at any earlier version is therefore upgraded one step at a time rather than
 * recreated. After migrating, Room checks the resulting tables against the entity classes, so each
 * migration's SQL has to produce exactly the columns, keys and indices those entities declare.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionDao
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseDao
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

@Database(
    entities = [SessionStatsEntity::class, PurchaseEntity::class, ImpressionEntity::class],
    version = 5,
    exportSchema = true
)
internal abstract class SessionStatsDatabase : RoomDatabase() {
    abstract fun sessionStatsDao(): SessionStatsDao

    abstract fun purchaseDao(): PurchaseDao

    abstract fun impressionDao(): ImpressionDao

    object Factory {

        fun create(context: Application): SessionStatsDatabase {
            // Every call builds a new database object over the same file.
            return Room.databaseBuilder(context.applicationContext, SessionStatsDatabase::class.java, "session_stats_database")
                .addCallback(callback)
                .addMigrations(*migrations)
                .build()
        }
    }

    companion object {

        /**
         * The callback holds no state, so this one instance serves every database that create
         * builds.
         */
        private val callback = SessionStatsDatabaseCallback()

        /**
         * Room chooses the path by each migration's start and end versions, so a database at
         * version 2 runs only 2→3, 3→4 and 4→5.
         */
        private val migrations = arrayOf(
            object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS purchases(
                            id TEXT NOT NULL,
                            session_id TEXT NOT NULL,
                            date INTEGER NOT NULL,
                            amount REAL NOT NULL,
                            currency TEXT NOT NULL,
                            amount_usd REAL,
                            sku TEXT,
                            name TEXT,
                            PRIMARY KEY(id)
                        )
                        """.trimIndent()
                    )
                    // Room's generated index names follow index_<table>_<column>, so this exact
                    // name is what schema validation expects.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_date` ON `purchases` (`date`)")
                }
            },
            object : Migration(2, 3) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // The table created here has no session_id column; the 3→4 migration adds it.
                    @Suppress("MaxLineLength")
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS impressions(
                            id TEXT NOT NULL,
                            date INTEGER NOT NULL,
                            placement_id TEXT NOT NULL,
                            ad_type TEXT NOT NULL,
                            ecpm REAL NOT NULL,
                            ad_space TEXT,
                            duration INTEGER,
                            PRIMARY KEY(id)
                        )
                        """.trimIndent()
                    )
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)")
                }
            },
            object : Migration(3, 4) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Rebuilds impressions with a session_id column in four steps. It creates
                    // impressions_new, copies the existing rows into it, drops the old table, then
                    // renames the new one. The copy has to run before the drop, or every existing
                    // row would be lost.
                    db.execSQL(
                        """
                        CREATE TABLE impressions_new(
                            id TEXT NOT NULL,
                            session_id TEXT NOT NULL DEFAULT '',
                            date INTEGER NOT NULL,
                            placement_id TEXT NOT NULL,
                            ad_type TEXT NOT NULL,
                            ecpm REAL NOT NULL,
                            ad_space TEXT,
                            duration INTEGER,
                            PRIMARY KEY(id)
                        )
                        """.trimIndent()
                    )
                    db.execSQL(
                        """
                        INSERT INTO impressions_new (id, session_id, date, placement_id, ad_type, ecpm, ad_space, duration)
                        SELECT id, '' as session_id, date, placement_id, ad_type, ecpm, ad_space, duration
                        FROM impressions
                        """.trimIndent()
                    )
                    db.execSQL("DROP TABLE impressions")
                    db.execSQL("ALTER TABLE impressions_new RENAME TO impressions")
                    // Dropping the old table also dropped its index, so the index is rebuilt under
                    // the same name on the renamed table.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)")
                }
            },
            object : Migration(4, 5) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is
                    // given; existing rows start with 0 native impressions and a 0.0 eCPM sum.
                    db.execSQL(
                        "ALTER TABLE segmentation_session_stats ADD COLUMN nat_imps INTEGER NOT NULL DEFAULT 0"
                    )
                    db.execSQL(
                        "ALTER TABLE segmentation_session_stats ADD COLUMN sum_nat_ecpm REAL NOT NULL DEFAULT 0.0"
                    )
                }
            }
        )
    }

    /**
     * Logs database lifecycle events and leaves the database unchanged.
     */
    private class SessionStatsDatabaseCallback : RoomDatabase.Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            XMediatorLogger.debug(Category.sessionStatsDatabase) {
                describeCreateDatabases()
            }
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            XMediatorLogger.debug(Category.sessionStatsDatabase) {
                describeOpenDatabases()
            }
        }

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            XMediatorLogger.debug(Category.sessionStatsDatabase) {
                describeOnDestructiveMigration()
            }
        }

        companion object {
            private fun describeCreateDatabases(): String {
                return "Created database"
            }

            private fun describeOpenDatabases(): String {
                return "Opened database"
            }

            private fun describeOnDestructiveMigration(): String {
                return "Destructive migration was triggered"
            }
        }
    }
}
