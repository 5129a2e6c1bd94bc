/*
 * Room database implementation with schema version 5 and two tables, waterfall_results and
 * impression_details. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates those tables and forwards lifecycle events to registered callbacks, then hands it to
 * the configured SQLite open helper factory. The invalidation tracker watches both tables,
 * clearAllTables empties them, and dao lazily builds a single DAO instance.
 */
package com.drabenex.xmediator.core.infrastructure.room;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XMediatorDatabase_Impl extends XMediatorDatabase {
    /**
     * volatile so a DAO written under the lock in dao() is seen by the unlocked first read on
     * other threads.
     */
    public volatile XMediatorDao dao;

    @Override
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // The 5 given to the delegate is the schema version this code expects; the two hash
        // strings after the delegate are the identity hash and legacy hash Room compares with what
        // the database file stores.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public final void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Columns, types, NOT NULL flags and the primary key here must match the TableInfo
                // built in onValidateSchema, otherwise validation reports a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `waterfall_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_unit` TEXT NOT NULL, `ad_type` TEXT NOT NULL, `network` TEXT NOT NULL, `session_counter` INTEGER NOT NULL, `ecpm` REAL NOT NULL, `latency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `impression_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_unit` TEXT NOT NULL, `session_counter` INTEGER NOT NULL, `time_to_show` INTEGER NOT NULL, `ad_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash literal written here must equal the first hash string passed to
                // RoomOpenHelper, so later opens find a matching schema identity.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8076848e50679fe2826e679ee79c8698')");
            }

            @Override
            public final void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops both tables first, then notifies each registered callback through
                // onDestructiveMigration, so callbacks run after the drop.
                db.execSQL("DROP TABLE IF EXISTS `waterfall_results`");
                db.execSQL("DROP TABLE IF EXISTS `impression_details`");
                List list = XMediatorDatabase_Impl.this.mCallbacks;
                // Each callback loop checks for a null list before iterating.
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(@NonNull SupportSQLiteDatabase db) {
                List list = XMediatorDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker initialized before the callbacks
                // run, so onOpen callbacks see a ready database.
                XMediatorDatabase_Impl.this.mDatabase = db;
                XMediatorDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = XMediatorDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Runs before migrations; the empty onPostMigrate below does nothing afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Expected shape of waterfall_results: eight non-null columns, with id at primary
                // key position 1 and every other column at 0.
                HashMap m = new HashMap(8);
                m.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                m.put("ad_unit", new TableInfo.Column("ad_unit", "TEXT", true, 0, (String) null, 1));
                m.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, (String) null, 1));
                m.put("network", new TableInfo.Column("network", "TEXT", true, 0, (String) null, 1));
                m.put("session_counter", new TableInfo.Column("session_counter", "INTEGER", true, 0, (String) null, 1));
                m.put("ecpm", new TableInfo.Column("ecpm", "REAL", true, 0, (String) null, 1));
                m.put("latency", new TableInfo.Column("latency", "INTEGER", true, 0, (String) null, 1));
                m.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo waterfallResultsInfo = new TableInfo("waterfall_results", m, foreignKeys, indices);
                TableInfo existingWaterfallResults = TableInfo.read(db, "waterfall_results");
                // Validation stops at the first table that differs, so impression_details is not
                // checked then; the message names the entity class and prints expected versus
                // found.
                if (!waterfallResultsInfo.equals(existingWaterfallResults)) {
                    return new RoomOpenHelper.ValidationResult(false, "waterfall_results(com.drabenex.xmediator.core.infrastructure.room.WaterfallResultEntity).\n Expected:\n" + String.valueOf(waterfallResultsInfo) + "\n Found:\n" + String.valueOf(existingWaterfallResults));
                }
                // Expected shape of impression_details: six non-null columns, with id again the
                // sole primary key column.
                HashMap m2 = new HashMap(6);
                m2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                m2.put("ad_unit", new TableInfo.Column("ad_unit", "TEXT", true, 0, (String) null, 1));
                m2.put("session_counter", new TableInfo.Column("session_counter", "INTEGER", true, 0, (String) null, 1));
                m2.put("time_to_show", new TableInfo.Column("time_to_show", "INTEGER", true, 0, (String) null, 1));
                m2.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, (String) null, 1));
                m2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, (String) null, 1));
                HashSet foreignKeys2 = new HashSet(0);
                HashSet indices2 = new HashSet(0);
                TableInfo impressionDetailsInfo = new TableInfo("impression_details", m2, foreignKeys2, indices2);
                TableInfo existingImpressionDetails = TableInfo.read(db, "impression_details");
                if (!impressionDetailsInfo.equals(existingImpressionDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "impression_details(com.drabenex.xmediator.core.infrastructure.room.ImpressionDetailsEntity).\n Expected:\n" + String.valueOf(impressionDetailsInfo) + "\n Found:\n" + String.valueOf(existingImpressionDetails));
                }
                // Both tables match, so the schema is accepted.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8076848e50679fe2826e679ee79c8698", "3e0faaad785ea07a58f8a252743ea24c");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // The helper opens the database file named in the configuration, with roomOpenHelper as
        // its lifecycle callback.
        builder.name(configuration.name).callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; the tracker watches just waterfall_results and
        // impression_details.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker((RoomDatabase) this, (Map<String, String>) hashMap, (Map<String, Set<String>>) hashMap2, "waterfall_results", "impression_details");
    }

    @Override
    public final void clearAllTables() {
        // The deletes run on the writable database, which must not be reached from the main
        // thread.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // Both deletes sit in one transaction, so either both tables are emptied or, on
            // failure, neither.
            writableDatabase.execSQL("DELETE FROM `waterfall_results`");
            writableDatabase.execSQL("DELETE FROM `impression_details`");
            setTransactionSuccessful();
        } finally {
            // The transaction is always ended, then a full WAL checkpoint runs and its cursor is
            // closed, and VACUUM runs only outside any enclosing transaction because SQLite
            // rejects VACUUM inside one.
            endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAO needs no type converters, so it maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(XMediatorDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared.
        return new HashSet();
    }

    @Override
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Double-checked locking: at most one WaterfallResultDao_Impl is ever created for this database.
     */
    @Override
    public final XMediatorDao dao() {
        XMediatorDao waterfallResultDao;
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new WaterfallResultDao_Impl(this);
            }
            waterfallResultDao = this.dao;
        }
        return waterfallResultDao;
    }
}
