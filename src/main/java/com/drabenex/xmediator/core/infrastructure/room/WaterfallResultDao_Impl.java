/*
 * Room-backed storage for waterfall results: one insert, two trims that share a delete pattern
 * with the impression table, and reads that return eCPM samples per ad unit and session. Every
 * method hands a Callable to CoroutinesRoom.execute, so the work runs off the caller's thread and
 * then resumes the given continuation. Writes pass true so Room runs them in a transaction, while
 * reads pass false plus a cancellation signal. Each read binds its arguments before scheduling and
 * releases its pooled query once the cursor is closed, so a built query serves only one execution.
 */
package com.drabenex.xmediator.core.infrastructure.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class WaterfallResultDao_Impl implements XMediatorDao {
    public final XMediatorDatabase_Impl database;
    /**
     * The adapter and both trim statements are created once per DAO against the same database. The
     * trim statements reuse one compiled statement across calls, provided every acquire is paired
     * with a release.
     */
    public final WaterfallResultInsertionAdapter insertionAdapter;
    public final WaterfallResultTrimStatement waterfallResultTrimStatement;
    public final ImpressionDetailTrimStatement impressionDetailTrimStatement;

    public WaterfallResultDao_Impl(@NonNull XMediatorDatabase_Impl database) {
        this.database = database;
        insertionAdapter = new WaterfallResultInsertionAdapter(database);
        waterfallResultTrimStatement = new WaterfallResultTrimStatement(database);
        impressionDetailTrimStatement = new ImpressionDetailTrimStatement(database);
    }

    /**
     * Inserts one entity inside an explicit transaction. If the insert throws,
     * setTransactionSuccessful is skipped and the endTransaction in finally rolls the write back.
     * Conflict handling belongs to the insertion adapter.
     */
    @Override
    public final Object insertWaterfallResult(WaterfallResultEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public final Unit call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Binds the cutoff to slot 1 and maxSize to slot 2, matching the order of the trim statement's
     * placeholders. Example: with maxSize 500 and timestamp T, every row older than T is deleted,
     * and of the rows stamped at or after T only the 500 newest survive.
     */
    @Override
    public final Object deleteOldWaterfallResults(int maxSize, long timestamp, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public final Unit call() {
                // The statement is acquired and bound before the transaction starts, and it is
                // released in the outer finally. The transaction therefore ends before the shared
                // statement is handed back, and it is returned even when the delete throws.
                SupportSQLiteStatement statement = waterfallResultTrimStatement.acquire();
                statement.bindLong(1, timestamp);
                statement.bindLong(2, maxSize);
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    waterfallResultTrimStatement.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    /**
     * This is the same trim applied to impression_details. A maxSize of 0 makes the subquery
     * empty, so every row is deleted. SQLite treats a negative LIMIT as no cap, so in that case
     * only the timestamp cutoff applies.
     */
    @Override
    public final Object deleteOldImpressions(int maxSize, long timestamp, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public final Unit call() {
                SupportSQLiteStatement statement = impressionDetailTrimStatement.acquire();
                statement.bindLong(1, timestamp);
                statement.bindLong(2, maxSize);
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    impressionDetailTrimStatement.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    /**
     * Selects the sessionSamples sessions that come before currentSession. Example: currentSession
     * 10 and sessionSamples 3 give the range 7 ≤ session_counter < 10, so sessions 7, 8 and 9 are
     * returned, oldest first. A sessionSamples of 0 makes the range empty.
     */
    @Override
    public final Object getPreviousSessionEcpmRecords(String adUnitId, long currentSession, int sessionSamples, Continuation<? super List<WaterfallNetworkEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? and session_counter >= (? - ?) and session_counter < ? order by timestamp asc",
                4);
        query.bindString(1, adUnitId);
        query.bindLong(2, currentSession);
        query.bindLong(3, sessionSamples);
        query.bindLong(4, currentSession);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<WaterfallNetworkEntity>>() {
            @Override
            @NonNull
            public final List<WaterfallNetworkEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<WaterfallNetworkEntity> list;
                try {
                    // The list is presized to the cursor's row count, and columns are read by
                    // position, so they must stay in the order of the select.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        float ecpm = cursor.getFloat(0);
                        String network = cursor.getString(1);
                        long sessionCounter = cursor.getLong(2);
                        long timestamp = cursor.getLong(3);
                        list.add(new WaterfallNetworkEntity(ecpm, network, sessionCounter, timestamp));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Returns only the eCPM floats for one ad unit from minTimestamp onward, oldest first. The
     * list is empty when no row matches.
     */
    @Override
    public final Object getEcpmValuesSince(String adUnitId, long minTimestamp, Continuation<? super List<Float>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select ecpm from waterfall_results where ad_unit = ? and timestamp >= ? order by timestamp asc",
                2);
        query.bindString(1, adUnitId);
        query.bindLong(2, minTimestamp);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<Float>>() {
            @Override
            @NonNull
            public final List<Float> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<Float> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(Float.valueOf(cursor.getFloat(0)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Has no ad-unit filter, so it reports the session counter of the newest row across all ad
     * units. It returns null when the table is empty or the newest row's counter is null.
     */
    @Override
    public final Object getLatestSessionCounter(Continuation<? super Long> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select session_counter from waterfall_results order by timestamp desc limit 1",
                0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<Long>() {
            @Override
            @Nullable
            public final Long call() {
                Long result = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the newest timestamp for one ad unit, or null if that unit has no rows.
     */
    @Override
    public final Object getLatestTimestamp(String adUnitId, Continuation<? super Long> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select timestamp from waterfall_results where ad_unit = ? order by timestamp desc limit 1",
                1);
        query.bindString(1, adUnitId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<Long>() {
            @Override
            @Nullable
            public final Long call() {
                Long result = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns at most limit rows from exactly one session of one ad unit, taking the earliest rows
     * first.
     */
    @Override
    public final Object getSessionEcpmRecords(String adUnitId, long sessionCounter, int limit, Continuation<? super List<WaterfallNetworkEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? and session_counter = ? order by timestamp asc limit ?",
                3);
        query.bindString(1, adUnitId);
        query.bindLong(2, sessionCounter);
        query.bindLong(3, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<WaterfallNetworkEntity>>() {
            @Override
            @NonNull
            public final List<WaterfallNetworkEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<WaterfallNetworkEntity> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        float ecpm = cursor.getFloat(0);
                        String network = cursor.getString(1);
                        long rowSessionCounter = cursor.getLong(2);
                        long timestamp = cursor.getLong(3);
                        list.add(new WaterfallNetworkEntity(ecpm, network, rowSessionCounter, timestamp));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Unlike the other list queries, this one orders newest first, so the limit keeps the most
     * recent rows and the list starts with the latest.
     */
    @Override
    public final Object getRecentEcpmRecords(String adUnitId, int limit, Continuation<? super List<WaterfallNetworkEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? order by timestamp desc limit ?",
                2);
        query.bindString(1, adUnitId);
        query.bindLong(2, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<WaterfallNetworkEntity>>() {
            @Override
            @NonNull
            public final List<WaterfallNetworkEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<WaterfallNetworkEntity> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        float ecpm = cursor.getFloat(0);
                        String network = cursor.getString(1);
                        long sessionCounter = cursor.getLong(2);
                        long timestamp = cursor.getLong(3);
                        list.add(new WaterfallNetworkEntity(ecpm, network, sessionCounter, timestamp));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * The session counter binds to slot 1 and the ad unit to slot 2, the reverse of the parameter
     * order in the other queries. Because count(*) always yields one row, the 0 fallback only
     * covers a cursor that has no rows.
     */
    @Override
    public final Object countSessionResults(long sessionCounter, String adUnitId, Continuation<? super Long> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from waterfall_results where session_counter = ? and ad_unit = ?",
                2);
        query.bindLong(1, sessionCounter);
        query.bindString(2, adUnitId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<Long>() {
            @Override
            @NonNull
            public final Long call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
