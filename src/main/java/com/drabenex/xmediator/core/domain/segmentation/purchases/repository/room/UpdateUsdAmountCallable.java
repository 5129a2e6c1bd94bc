/*
 * Writes a USD amount into the purchase with the given id inside a transaction. It uses the shared
 * prepared UPDATE that RoomPurchaseDao owns, acquiring it and then releasing it.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateUsdAmountCallable implements Callable {
   public final RoomPurchaseDao dao;
   public final double usdAmount;
   public final String purchaseId;

   public UpdateUsdAmountCallable(RoomPurchaseDao dao, double usdAmount, String purchaseId) {
      this.dao = dao;
      this.usdAmount = usdAmount;
      this.purchaseId = purchaseId;
   }

   @Override
   @NonNull
   public final Object call() {
      SupportSQLiteStatement statement = this.dao.updateStatement.acquire();
      // Index 1 is the SET value and index 2 is the id in the WHERE clause, matching the order of
      // the UPDATE in PurchaseDao.
      statement.bindDouble(1, this.usdAmount);
      statement.bindString(2, this.purchaseId);

      Unit result;
      try {
         this.dao.database.beginTransaction();
         try {
            // The count of changed rows is ignored, so an unknown id still returns Unit.
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            this.dao.database.endTransaction();
         }
      } finally {
         // The release sits in the outer finally, so the statement is returned even if
         // beginTransaction throws. The transaction always ends before the release.
         this.dao.updateStatement.release(statement);
      }
      return result;
   }
}
