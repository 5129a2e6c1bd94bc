/*
 * Runs the query from RoomPurchaseDao.getPurchasesWithoutUsdAmount and rebuilds a full
 * PurchaseEntity from each row. It reads the same eight columns that PurchaseInsertionAdapter
 * writes. The query selects *, so columns are found by name rather than by position. The cursor is
 * closed and the query is returned to Room's pool whether reading succeeds or fails.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PurchasesWithoutUsdCallable implements Callable {
   public final RoomPurchaseDao dao;
   public final RoomSQLiteQuery query;

   public PurchasesWithoutUsdCallable(RoomPurchaseDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   @NonNull
   public final Object call() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);

      ArrayList purchases;
      try {
         // All eight column indexes are looked up once, before the loop. If any named column is
         // missing, the lookup throws and no list is returned, but the finally block still closes
         // the cursor.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
         int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
         int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
         int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
         int usdAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount_usd");
         int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         // Sized to the row count. When every purchase already has a USD amount, the result is an
         // empty list.
         purchases = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            // id, session_id and currency are read without a NULL check, unlike the three nullable
            // columns below.
            String id = cursor.getString(idIndex);
            String sessionId = cursor.getString(sessionIdIndex);
            long date = cursor.getLong(dateIndex);
            double amount = cursor.getDouble(amountIndex);
            String currency = cursor.getString(currencyIndex);
            Double usdAmount;
            // Under this query's WHERE amount_usd IS NULL, every row takes this branch, so each
            // entity gets a null usdAmount.
            if (cursor.isNull(usdAmountIndex)) {
               usdAmount = null;
            } else {
               usdAmount = cursor.getDouble(usdAmountIndex);
            }

            String sku;
            if (cursor.isNull(skuIndex)) {
               sku = null;
            } else {
               sku = cursor.getString(skuIndex);
            }

            String name;
            if (cursor.isNull(nameIndex)) {
               name = null;
            } else {
               name = cursor.getString(nameIndex);
            }

            // Constructor arguments follow the same order as the insert columns, from id through
            // name.
            purchases.add(new PurchaseEntity(id, sessionId, date, amount, currency, usdAmount, sku, name));
         }
      } finally {
         cursor.close();
         this.query.release();
      }

      return purchases;
   }
}
