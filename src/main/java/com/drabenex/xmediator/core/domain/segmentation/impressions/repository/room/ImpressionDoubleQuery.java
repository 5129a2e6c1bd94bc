/*
 * Runs one prepared Room query and returns the double in the first column of its first row, or 0.0
 * when the cursor is empty. The query is released when the call ends, so each instance serves one
 * call.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ImpressionDoubleQuery implements Callable {
    public final ImpressionEventDaoImpl database;
    public final RoomSQLiteQuery query;

    public ImpressionDoubleQuery(ImpressionEventDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @NonNull
    @Override
    public final Object call() {
        // No copied cursor and no cancellation signal are requested; the cursor is read directly.
        Cursor queryResult = DBUtil.query(database.database, query, false, null);
        try {
            if (queryResult.moveToFirst()) {
                // The DAO's sum and average queries COALESCE NULL to a number, so a returned row
                // carries a real value.
                return queryResult.getDouble(0);
            } else {
                return 0.0;
            }
        } finally {
            queryResult.close();
            // The release sits in the finally, so the pooled query is returned even if getDouble
            // throws.
            query.release();
        }
    }
}
