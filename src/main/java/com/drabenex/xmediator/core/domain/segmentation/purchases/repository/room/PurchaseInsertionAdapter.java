/*
 * Binds a PurchaseEntity's fields to the INSERT statement that Room's EntityInsertionAdapter
 * prepares from createQuery. RoomPurchaseDao uses this adapter to write purchases.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

public final class PurchaseInsertionAdapter extends EntityInsertionAdapter {
   public PurchaseInsertionAdapter(SessionStatsDatabase_Impl database) {
      super(database);
   }

   @Override
   public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
      PurchaseEntity purchase = (PurchaseEntity)entity;
      // Parameter indexes are 1-based and follow the column list in createQuery: id, session_id,
      // date, amount, currency, amount_usd, sku, name. Reordering only one side would put values
      // in the wrong columns.
      statement.bindString(1, purchase.getId());
      statement.bindString(2, purchase.getSessionId());
      statement.bindLong(3, purchase.getDate());
      statement.bindDouble(4, purchase.getAmount());
      statement.bindString(5, purchase.getCurrency());
      Double usdAmount = purchase.getUsdAmount();
      // The three nullable values are bound as SQL NULL, so every one of the eight placeholders
      // always receives a value.
      if (usdAmount == null) {
         statement.bindNull(6);
      } else {
         statement.bindDouble(6, usdAmount);
      }

      String sku = purchase.getSku();
      if (sku == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, sku);
      }

      String name = purchase.getName();
      if (name == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, name);
      }

   }

   @Override
   @NonNull
   public final String createQuery() {
      // OR ABORT makes any constraint failure stop this statement and throw, which undoes the
      // insert.
      return "INSERT OR ABORT INTO `purchases` (`id`,`session_id`,`date`,`amount`,`currency`,`amount_usd`,`sku`,`name`) VALUES (?,?,?,?,?,?,?,?)";
   }
}
