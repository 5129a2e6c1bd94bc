/*
 * Runs one prepared Room query and returns the double in the first column of its first row, or 0.0
 * when there is no row. The cursor is closed and the query released on every exit.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ImpressionSumQuery implements Callable {
    public final ImpressionEventDaoImpl database;
    public final RoomSQLiteQuery query;

    public ImpressionSumQuery(ImpressionEventDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @NonNull
    @Override
    public final Object call() {
        Cursor queryResult = DBUtil.query(database.database, query, false, null);
        try {
            if (queryResult.moveToFirst()) {
                // An ecpm sum is read as double; for example, rows with 1.5 and 2.0 return 3.5.
                return queryResult.getDouble(0);
            } else {
                return 0.0;
            }
        } finally {
            queryResult.close();
            // The release happens in the finally, after close, so one instance cannot run its
            // query a second time.
            query.release();
        }
    }
}
