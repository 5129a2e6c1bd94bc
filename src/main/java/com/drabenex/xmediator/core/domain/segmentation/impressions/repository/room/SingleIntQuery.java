/*
 * Runs a prepared Room query that returns one integer column, such as the COUNT(*) built by
 * ImpressionEventDaoImpl, and yields that value as an Integer.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SingleIntQuery implements Callable {
   public final RoomSQLiteQuery query;
   public final ImpressionEventDaoImpl dao;

   public SingleIntQuery(ImpressionEventDaoImpl dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   @NonNull
   public final Object call() {
      // Uses the DAO's database with the query the DAO bound.
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
      try {
         // An empty result counts as zero
         return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
      } finally {
         // Both the cursor close and the release are in finally, so they happen even if reading
         // throws. Release hands the query back to Room, so it must not be used after call.
         cursor.close();
         this.query.release();
      }
   }
}
