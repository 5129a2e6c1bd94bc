/*
 * Implements PurchaseDao on the shared SessionStatsDatabase_Impl. Each operation is wrapped in a
 * Callable and handed to CoroutinesRoom.execute, which runs it as a suspending call and resumes
 * the continuation with the callable's result. Writes use InsertPurchaseCallable and
 * UpdateUsdAmountCallable with the in-transaction flag set. Reads take a pooled RoomSQLiteQuery,
 * bind its arguments and pass it, with a cancellation signal, to one of the read callables. That
 * callable releases the query after reading.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RoomPurchaseDao implements PurchaseDao {
   public final SessionStatsDatabase_Impl database;
   /**
    * Built once for each DAO and reused for every insert; its SQL comes from
    * PurchaseInsertionAdapter.createQuery.
    */
   public final PurchaseInsertionAdapter insertionAdapter;
   /**
    * A shared prepared UPDATE. UpdateUsdAmountCallable acquires it for each call and releases it
    * afterwards.
    */
   public final UpdateUsdStatement updateStatement;

   public RoomPurchaseDao(@NonNull SessionStatsDatabase_Impl database) {
      this.database = database;
      this.insertionAdapter = new PurchaseInsertionAdapter(database);
      this.updateStatement = new UpdateUsdStatement(database);
   }

   @Override
   public final Object insert(PurchaseEntity purchase, Continuation<? super Unit> continuation) {
      // true sends the callable to Room's transaction executor. The callable also opens its own
      // transaction around the insert.
      return CoroutinesRoom.execute(this.database, true, new InsertPurchaseCallable(this, purchase), continuation);
   }

   @Override
   public final Object updatePurchaseUsdAmount(String purchaseId, double usdAmount, Continuation<? super Unit> continuation) {
      // The argument order changes here: this method takes (purchaseId, usdAmount), while the
      // callable's constructor takes (usdAmount, purchaseId).
      return CoroutinesRoom.execute(this.database, true, new UpdateUsdAmountCallable(this, usdAmount, purchaseId), continuation);
   }

   @Override
   public final Object getPurchasesWithoutUsdAmount(Continuation<? super List<PurchaseEntity>> continuation) {
      // The second argument to acquire is the number of ? placeholders: 0 here, 2 for the
      // date-range query and 1 for the session query.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM purchases\n            WHERE amount_usd IS NULL\n        ", 0);
      // The signal lets CoroutinesRoom cancel the running SQLite query if the calling coroutine is
      // cancelled.
      CancellationSignal signal = DBUtil.createCancellationSignal();
      // false runs the read outside the transaction executor. The callable releases the query
      // after reading, so the query must not be touched after this call.
      return CoroutinesRoom.execute(this.database, false, signal, new PurchasesWithoutUsdCallable(this, query), continuation);
   }

   @Override
   public final Object getReportBetween(long startDate, long endDate, Continuation<? super List<PurchasesStatsReportEntity>> continuation) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE date BETWEEN ? AND ?\n            GROUP BY sku\n        ", 2);
      // Indexes are 1-based: 1 is BETWEEN's lower bound and 2 its upper bound. A range of 100 to
      // 200 therefore includes rows dated 100 and 200.
      query.bindLong(1, startDate);
      query.bindLong(2, endDate);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new DateRangeReportCallable(this, query), continuation);
   }

   @Override
   public final Object getReportForSession(String sessionId, Continuation<? super List<PurchasesStatsReportEntity>> continuation) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE session_id = ?\n            GROUP BY sku\n        ", 1);
      // A session with no purchases produces an empty list.
      query.bindString(1, sessionId);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new SessionReportCallable(this, query), continuation);
   }

   @Override
   public final Object getLifetimeReport(Continuation<? super List<PurchasesStatsReportEntity>> continuation) {
      // No arguments are bound, which matches the 0 passed to acquire.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            GROUP BY sku\n        ", 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new LifetimeReportCallable(this, query), continuation);
   }

}
