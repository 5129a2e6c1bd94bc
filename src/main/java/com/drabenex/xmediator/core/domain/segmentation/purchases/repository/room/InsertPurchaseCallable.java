/*
 * Inserts one PurchaseEntity through RoomPurchaseDao's insertion adapter and wraps the insert in a
 * database transaction.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertPurchaseCallable implements Callable {
   public final RoomPurchaseDao dao;
   public final PurchaseEntity purchase;

   public InsertPurchaseCallable(RoomPurchaseDao dao, PurchaseEntity purchase) {
      this.dao = dao;
      this.purchase = purchase;
   }

   @Override
   @NonNull
   public final Object call() {
      this.dao.database.beginTransaction();
      try {
         this.dao.insertionAdapter.insert(this.purchase);
         // The transaction is marked successful only after the insert returns. If the insert
         // throws, endTransaction rolls it back and the exception reaches the caller.
         this.dao.database.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         this.dao.database.endTransaction();
      }
   }
}
