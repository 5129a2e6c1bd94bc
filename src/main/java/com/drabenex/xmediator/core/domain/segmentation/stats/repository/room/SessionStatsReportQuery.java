/*
 * Reads the session statistics report from the Room database and builds one
 * SessionStatsReportEntity from its first row. The DAO supplies the database and the constructor
 * supplies the query. call() reads nineteen columns by position, so the SELECT's column order must
 * match the order of the entity constructor's parameters. The query is released at the end of
 * call(), so each instance serves a single call.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SessionStatsReportQuery implements Callable {
    public final SessionStatsDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SessionStatsReportQuery(SessionStatsDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public final Object call() {
        SessionStatsDatabase_Impl database = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        SessionStatsReportEntity entity = null;
        final Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
        try {
            // Only the first row is read. A query that returns no rows leaves entity null, and
            // null is what call() returns.
            if (cursor.moveToFirst()) {
                int column0 = cursor.getInt(0);
                long column1 = cursor.getLong(1);
                long column2 = cursor.getLong(2);
                int column3 = cursor.getInt(3);
                int column4 = cursor.getInt(4);
                int column5 = cursor.getInt(5);
                int column6 = cursor.getInt(6);
                int column7 = cursor.getInt(7);
                double column8 = cursor.getDouble(8);
                double column9 = cursor.getDouble(9);
                double column10 = cursor.getDouble(10);
                double column11 = cursor.getDouble(11);
                double column12 = cursor.getDouble(12);
                int column13 = cursor.getInt(13);
                int column14 = cursor.getInt(14);
                int column15 = cursor.getInt(15);
                long column16 = cursor.getLong(16);
                long column17 = cursor.getLong(17);
                long column18 = cursor.getLong(18);
                // Columns 0 to 18 are passed in index order. Reordering the SELECT would silently
                // put values into the wrong constructor slots, because nothing here checks column
                // names.
                entity = new SessionStatsReportEntity(column0, column1, column2, column3, column4, column5, column6,
                        column7, column8, column9, column10, column11, column12, column13, column14, column15,
                        column16, column17, column18);
            }
        } finally {
            // Closing and releasing in finally runs even when a column read throws. After release
            // the RoomSQLiteQuery must not be used again.
            cursor.close();
            this.query.release();
        }
        return entity;
    }
}
