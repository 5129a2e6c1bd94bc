/*
 * Builds the SQLite open helper for a three-table Room database and hands out the DAOs that read
 * and write it. createOpenHelper wraps a RoomOpenHelper delegate at version 5. Room uses
 * createAllTables on a new file, dropAllTables on a destructive rebuild, and onOpen to store the
 * handle and start invalidation tracking. onValidateSchema compares each live table with the
 * expected columns and index, and a false result stops the database from being used.
 * clearAllTables empties all three tables in one transaction, then checkpoints and vacuums. Each
 * DAO getter lazily creates one instance, guarded by this object's lock.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionDao;
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEventDaoImpl;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseDao;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with three tables, segmentation_session_stats, purchases and impressions, at schema
 * version 5. The tables and indices match the entities and the end state of SessionStatsDatabase's
 * migrations.
 */
public final class SessionStatsDatabase_Impl extends SessionStatsDatabase {
    /**
     * Volatile so the unlocked first check in each DAO getter sees a fully built instance.
     */
    public volatile SessionStatsDao sessionStatsDao;
    /**
     * Held the same way as sessionStatsDao: created on first call to its getter, then reused.
     */
    public volatile PurchaseDao purchaseDao;
    public volatile ImpressionDao impressionDao;

    @Override
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // RoomOpenHelper compares the version 5 given here with the file's stored version to
        // decide whether to create, migrate or simply open the database.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public final void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // These column definitions must match the maps in onValidateSchema exactly, or
                // every open fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `segmentation_session_stats` (`session_id` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `active_duration` INTEGER NOT NULL, `total_duration` INTEGER NOT NULL, `ban_imps` INTEGER NOT NULL, `sum_ban_ecpm` REAL NOT NULL, `itt_imps` INTEGER NOT NULL, `sum_itt_ecpm` REAL NOT NULL, `itt_closes` INTEGER NOT NULL, `sum_itt_duration` INTEGER NOT NULL, `rew_imps` INTEGER NOT NULL, `sum_rew_ecpm` REAL NOT NULL, `rew_closes` INTEGER NOT NULL, `sum_rew_duration` INTEGER NOT NULL, `apo_imps` INTEGER NOT NULL, `sum_apo_ecpm` REAL NOT NULL, `apo_closes` INTEGER NOT NULL, `sum_apo_duration` INTEGER NOT NULL, `nat_imps` INTEGER NOT NULL, `sum_nat_ecpm` REAL NOT NULL, PRIMARY KEY(`session_id`))");
                // A non-unique index on started_at, which serves the started_at range filter in
                // the report-between query; it must match the index expected at validation.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_segmentation_session_stats_started_at` ON `segmentation_session_stats` (`started_at`)");
                // In purchases only amount_usd, sku and name may be NULL, and the validation map
                // below expects exactly that nullability.
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `date` INTEGER NOT NULL, `amount` REAL NOT NULL, `currency` TEXT NOT NULL, `amount_usd` REAL, `sku` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_date` ON `purchases` (`date`)");
                // The DEFAULT '' on impressions.session_id must also appear in the validation map
                // as the default "''", or the table fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `impressions` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL DEFAULT '', `date` INTEGER NOT NULL, `placement_id` TEXT NOT NULL, `ad_type` TEXT NOT NULL, `ecpm` REAL NOT NULL, `ad_space` TEXT, `duration` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)");
                // room_master_table keeps a single row, id 42, holding the identity hash that Room
                // checks on each open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to RoomOpenHelper, or Room treats the
                // stored schema as changed.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '409d47cce19cbe480c1b57057aee61a6')");
            }

            @Override
            public final void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // The three tables are dropped in full with their data, and then every registered
                // callback hears of the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `segmentation_session_stats`");
                db.execSQL("DROP TABLE IF EXISTS `purchases`");
                db.execSQL("DROP TABLE IF EXISTS `impressions`");
                // mCallbacks is null when no callbacks were registered, so each loop over it is
                // guarded.
                List list = SessionStatsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Only forwards creation to registered callbacks; the tables already exist by this
                // point, because createAllTables made them.
                List list = SessionStatsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The handle and invalidation tracker are set up before any callback's onOpen
                // runs, so a callback that queries already sees a working database with change
                // tracking.
                SessionStatsDatabase_Impl.this.mDatabase = db;
                SessionStatsDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = SessionStatsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before migrations run; none of the
                // three tables here is declared as an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The fourth Column argument is the primary-key position: 1 for the key, 0
                // elsewhere.
                HashMap m = new HashMap(20);
                // session_id is the only column with primary-key position 1, matching PRIMARY
                // KEY(`session_id`) in the CREATE statement.
                m.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, (String) null, 1));
                m.put("started_at", new TableInfo.Column("started_at", "INTEGER", true, 0, (String) null, 1));
                m.put("active_duration", new TableInfo.Column("active_duration", "INTEGER", true, 0, (String) null, 1));
                m.put("total_duration", new TableInfo.Column("total_duration", "INTEGER", true, 0, (String) null, 1));
                m.put("ban_imps", new TableInfo.Column("ban_imps", "INTEGER", true, 0, (String) null, 1));
                m.put("sum_ban_ecpm", new TableInfo.Column("sum_ban_ecpm", "REAL", true, 0, (String) null, 1));
                m.put("itt_imps", new TableInfo.Column("itt_imps", "INTEGER", true, 0, (String) null, 1));
                m.put("sum_itt_ecpm", new TableInfo.Column("sum_itt_ecpm", "REAL", true, 0, (String) null, 1));
                m.put("itt_closes", new TableInfo.Column("itt_closes", "INTEGER", true, 0, (String) null, 1));
                m.put("sum_itt_duration", new TableInfo.Column("sum_itt_duration", "INTEGER", true, 0, (String) null, 1));
                m.put("rew_imps", new TableInfo.Column("rew_imps", "INTEGER", true, 0, (String) null, 1));
                m.put("sum_rew_ecpm", new TableInfo.Column("sum_rew_ecpm", "REAL", true, 0, (String) null, 1));
                m.put("rew_closes", new TableInfo.Column("rew_closes", "INTEGER", true, 0, (String) null, 1));
                m.put("sum_rew_duration", new TableInfo.Column("sum_rew_duration", "INTEGER", true, 0, (String) null, 1));
                m.put("apo_imps", new TableInfo.Column("apo_imps", "INTEGER", true, 0, (String) null, 1));
                m.put("sum_apo_ecpm", new TableInfo.Column("sum_apo_ecpm", "REAL", true, 0, (String) null, 1));
                m.put("apo_closes", new TableInfo.Column("apo_closes", "INTEGER", true, 0, (String) null, 1));
                m.put("sum_apo_duration", new TableInfo.Column("sum_apo_duration", "INTEGER", true, 0, (String) null, 1));
                m.put("nat_imps", new TableInfo.Column("nat_imps", "INTEGER", true, 0, (String) null, 1));
                m.put("sum_nat_ecpm", new TableInfo.Column("sum_nat_ecpm", "REAL", true, 0, (String) null, 1));
                // Capacity 1 because the table has exactly one index: non-unique and ascending on
                // started_at.
                HashSet indices = new HashSet(1);
                indices.add(new TableInfo.Index("index_segmentation_session_stats_started_at", false, Arrays.asList("started_at"), Arrays.asList("ASC")));
                // The empty set passed here means the table is expected to have no foreign keys.
                TableInfo statsInfo = new TableInfo("segmentation_session_stats", m, new HashSet(0), indices);
                // TableInfo.read reads the columns, foreign keys and indices of the table as it
                // exists on disk, and equals compares all of them with the expected shape.
                TableInfo existingStats = TableInfo.read(db, "segmentation_session_stats");
                // The first mismatch returns at once with both shapes in the message, so later
                // tables are not checked in that pass.
                if (!statsInfo.equals(existingStats)) {
                    return new RoomOpenHelper.ValidationResult(false, "segmentation_session_stats(com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsEntity).\n Expected:\n" + String.valueOf(statsInfo) + "\n Found:\n" + String.valueOf(existingStats));
                }
                // Expected purchases shape: id is the key, and the third Column argument is false
                // only for amount_usd, sku and name.
                HashMap m2 = new HashMap(8);
                m2.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String) null, 1));
                m2.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, (String) null, 1));
                m2.put("date", new TableInfo.Column("date", "INTEGER", true, 0, (String) null, 1));
                m2.put("amount", new TableInfo.Column("amount", "REAL", true, 0, (String) null, 1));
                m2.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, (String) null, 1));
                m2.put("amount_usd", new TableInfo.Column("amount_usd", "REAL", false, 0, (String) null, 1));
                m2.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, (String) null, 1));
                m2.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String) null, 1));
                HashSet indices2 = new HashSet(1);
                indices2.add(new TableInfo.Index("index_purchases_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
                TableInfo purchasesInfo = new TableInfo("purchases", m2, new HashSet(0), indices2);
                TableInfo existingPurchases = TableInfo.read(db, "purchases");
                if (!purchasesInfo.equals(existingPurchases)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchases(com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity).\n Expected:\n" + String.valueOf(purchasesInfo) + "\n Found:\n" + String.valueOf(existingPurchases));
                }
                HashMap m3 = new HashMap(8);
                m3.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String) null, 1));
                // The fifth argument "''" is the expected default value text and must match
                // DEFAULT '' in the CREATE statement exactly.
                m3.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, "''", 1));
                m3.put("date", new TableInfo.Column("date", "INTEGER", true, 0, (String) null, 1));
                m3.put("placement_id", new TableInfo.Column("placement_id", "TEXT", true, 0, (String) null, 1));
                m3.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, (String) null, 1));
                m3.put("ecpm", new TableInfo.Column("ecpm", "REAL", true, 0, (String) null, 1));
                m3.put("ad_space", new TableInfo.Column("ad_space", "TEXT", false, 0, (String) null, 1));
                m3.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, (String) null, 1));
                HashSet indices3 = new HashSet(1);
                indices3.add(new TableInfo.Index("index_impressions_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
                TableInfo impressionsInfo = new TableInfo("impressions", m3, new HashSet(0), indices3);
                TableInfo existingImpressions = TableInfo.read(db, "impressions");
                if (!impressionsInfo.equals(existingImpressions)) {
                    return new RoomOpenHelper.ValidationResult(false, "impressions(com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity).\n Expected:\n" + String.valueOf(impressionsInfo) + "\n Found:\n" + String.valueOf(existingImpressions));
                }
                // Only reached when all three tables match their expected columns, foreign keys
                // and indices.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "409d47cce19cbe480c1b57057aee61a6", "650ec1b77d07e2898b52feb39ee4ff50");
        // The file name comes from the configuration; a null name gives an in-memory SQLite
        // database.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name).callback(roomOpenHelper);
        // The configured factory builds the real helper, with roomOpenHelper as its callback so
        // that the delegate above handles create, upgrade and open.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views to track.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Only these three table names are watched, so writes to any of them notify observers, and
        // a new table must be added here to be observed.
        return new InvalidationTracker((RoomDatabase) this, (Map<String, String>) hashMap, (Map<String, Set<String>>) hashMap2, "segmentation_session_stats", "purchases", "impressions");
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread, because the deletes and VACUUM below block.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // The transaction is opened through the database object, so the three deletes either
            // all commit or are all rolled back.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `segmentation_session_stats`");
            writableDatabase.execSQL("DELETE FROM `purchases`");
            writableDatabase.execSQL("DELETE FROM `impressions`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally, so the write-ahead log is checkpointed into the main file even when
            // a delete throws.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped while an outer transaction is
            // still open on this connection.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the type converters it needs; Room checks that every listed
        // converter was supplied.
        HashMap hashMap = new HashMap();
        // None of the three DAOs needs type converters.
        hashMap.put(SessionStatsDao.class, Collections.emptyList());
        hashMap.put(PurchaseDao.class, Collections.emptyList());
        hashMap.put(ImpressionDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set: this database needs no auto-migration spec classes.
        return new HashSet();
    }

    @Override
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Room receives no automatic migrations from this class.
        return new ArrayList();
    }

    /**
     * Double-checked locking: at most one of each DAO is ever created for this database.
     */
    @Override
    public final SessionStatsDao sessionStatsDao() {
        // Fast path without the lock once the DAO exists; the volatile read makes the stored
        // instance visible across threads.
        if (this.sessionStatsDao != null) {
            return this.sessionStatsDao;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have created the DAO
            // between the first check and acquiring the lock.
            if (this.sessionStatsDao == null) {
                this.sessionStatsDao = new SessionStatsDaoImpl(this);
            }
            return this.sessionStatsDao;
        }
    }

    @Override
    public final PurchaseDao purchaseDao() {
        // Same double-checked pattern as sessionStatsDao, creating a RoomPurchaseDao bound to this
        // database.
        if (this.purchaseDao != null) {
            return this.purchaseDao;
        }
        synchronized (this) {
            if (this.purchaseDao == null) {
                this.purchaseDao = new RoomPurchaseDao(this);
            }
            return this.purchaseDao;
        }
    }

    @Override
    public final ImpressionDao impressionDao() {
        // Same double-checked pattern, creating an ImpressionEventDaoImpl bound to this database.
        if (this.impressionDao != null) {
            return this.impressionDao;
        }
        synchronized (this) {
            if (this.impressionDao == null) {
                this.impressionDao = new ImpressionEventDaoImpl(this);
            }
            return this.impressionDao;
        }
    }
}
