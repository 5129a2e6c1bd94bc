/*
 * Runs the date-range report query that RoomPurchaseDao.getReportBetween prepares and turns each
 * result row into a PurchasesStatsReportEntity. It reads the four columns by position, in the
 * SELECT order: sku, purchaseCount, totalAmount and unconvertedCount. The cursor and the query are
 * freed when the read ends, whether it succeeds or throws.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DateRangeReportCallable implements Callable {
   public final RoomPurchaseDao dao;
   public final RoomSQLiteQuery query;

   public DateRangeReportCallable(RoomPurchaseDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   @NonNull
   public final Object call() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);

      ArrayList reports;
      try {
         // The list is sized to the row count, so an empty range gives an empty list, not null.
         reports = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String sku;
            // GROUP BY puts all rows with a NULL sku into one group, which arrives here as a
            // single entity with a null sku.
            if (cursor.isNull(0)) {
               sku = null;
            } else {
               sku = cursor.getString(0);
            }
            reports.add(new PurchasesStatsReportEntity(sku, cursor.getInt(1), cursor.getDouble(2), cursor.getInt(3)));
         }
      } finally {
         cursor.close();
         // This returns the query to Room's pool, so the callable must not be run a second time.
         this.query.release();
      }

      return reports;
   }
}
