/*
 * Used for results that must come back as a Long, such as a duration total.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

// Reads a single long from the first row of the query, or 0 when there is none.
public final class ImpressionLongQuery implements Callable {
    /**
     * The DAO holding the Room database that the query runs against.
     */
    public final ImpressionEventDaoImpl database;
    public final RoomSQLiteQuery query;

    public ImpressionLongQuery(ImpressionEventDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @NonNull
    @Override
    public final Object call() {
        // The cursor is read directly: DBUtil is asked for no copy and no cancellation signal.
        Cursor queryResult = DBUtil.query(database.database, query, false, null);
        try {
            if (queryResult.moveToFirst()) {
                return queryResult.getLong(0);
            } else {
                // The cast makes the boxed zero a Long rather than an Integer, so it has the same
                // type as a read from getLong.
                return (long) 0;
            }
        } finally {
            queryResult.close();
            // The query is released after the cursor is closed, so each instance runs its query
            // once.
            query.release();
        }
    }
}
