package com.drabenex.xmediator.core.infrastructure.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a WaterfallResultEntity to the insert statement built in createQuery.
 */
public final class WaterfallResultInsertionAdapter extends EntityInsertionAdapter {
   public WaterfallResultInsertionAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
      // Bind indexes 1 to 8 follow the column order in createQuery.
      WaterfallResultEntity result = (WaterfallResultEntity)entity;
      statement.bindLong(1, result.getId());
      statement.bindString(2, result.getPlacementId());
      statement.bindString(3, result.getAdType());
      statement.bindString(4, result.getNetwork());
      statement.bindLong(5, result.getSessionCounter());
      statement.bindDouble(6, result.getEcpm());
      statement.bindLong(7, result.getLatency());
      statement.bindLong(8, result.getTimestamp());
   }

   @Override
   @NonNull
   public final String createQuery() {
      // An id of 0 becomes NULL, so the autoincrement key is generated.
      return "INSERT OR ABORT INTO `waterfall_results` (`id`,`ad_unit`,`ad_type`,`network`,`session_counter`,`ecpm`,`latency`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
   }
}
