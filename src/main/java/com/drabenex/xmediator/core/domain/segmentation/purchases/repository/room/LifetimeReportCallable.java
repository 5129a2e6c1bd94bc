/*
 * Runs the all-time report query from RoomPurchaseDao.getLifetimeReport, which groups every
 * purchase by sku with no filter. Each row becomes one PurchasesStatsReportEntity, with the
 * columns read by position: sku, purchaseCount, totalAmount and unconvertedCount. The finally
 * block closes the cursor and releases the query on both success and failure.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LifetimeReportCallable implements Callable {
   public final RoomPurchaseDao dao;
   public final RoomSQLiteQuery query;

   public LifetimeReportCallable(RoomPurchaseDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   @NonNull
   public final Object call() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);

      ArrayList reports;
      try {
         // With an empty purchases table the loop never runs and the list stays empty.
         reports = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String sku;
            // Purchases without a sku form one group, so at most one entity has a null sku.
            if (cursor.isNull(0)) {
               sku = null;
            } else {
               sku = cursor.getString(0);
            }

            reports.add(new PurchasesStatsReportEntity(sku, cursor.getInt(1), cursor.getDouble(2), cursor.getInt(3)));
         }
      } finally {
         cursor.close();
         // The pooled query is released here and must not be used after this callable returns.
         this.query.release();
      }

      return reports;
   }
}
