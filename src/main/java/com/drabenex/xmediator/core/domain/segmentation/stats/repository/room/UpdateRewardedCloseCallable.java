/*
 * Counts one rewarded close and adds its time to close to the session row, as a task that returns
 * Unit. call binds the values to the DAO's shared rewarded close statement, runs it in a
 * transaction and releases the statement afterward.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateRewardedCloseCallable implements Callable<Unit> {
  public final SessionStatsDaoImpl database;

  public final long timeToClose;

  public final String sessionId;

  public UpdateRewardedCloseCallable(final SessionStatsDaoImpl database, final long timeToClose,
      final String sessionId) {
    this.database = database;
    this.timeToClose = timeToClose;
    this.sessionId = sessionId;
  }

  @Override
  @NonNull
  public Unit call() {
    final SupportSQLiteStatement _stmt = database.__preparedStmtOfIncrementRewardedCloses.acquire();
    // The time to close fills the SET placeholder at index 1 and the session id fills the WHERE
    // placeholder at index 2.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timeToClose);
    _argIndex = 2;
    _stmt.bindString(_argIndex, sessionId);
    try {
      database.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.__db.endTransaction();
      }
    } finally {
      // Always hands the shared statement back, whether the update commits or throws.
      database.__preparedStmtOfIncrementRewardedCloses.release(_stmt);
    }
  }
}
