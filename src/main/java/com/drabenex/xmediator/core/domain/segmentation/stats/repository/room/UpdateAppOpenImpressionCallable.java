/*
 * Records one app-open impression as a task that returns Unit. call binds the eCPM and the session
 * id to the DAO's shared app-open impression statement and runs it in a transaction, which commits
 * only when the update completes.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateAppOpenImpressionCallable implements Callable<Unit> {
  public final SessionStatsDaoImpl database;

  public final double ecpm;

  public final String sessionId;

  public UpdateAppOpenImpressionCallable(final SessionStatsDaoImpl database, final double ecpm,
      final String sessionId) {
    this.database = database;
    this.ecpm = ecpm;
    this.sessionId = sessionId;
  }

  @Override
  @NonNull
  public Unit call() {
    // The statement is shared, so each acquire must be paired with the release in the outer
    // finally.
    final SupportSQLiteStatement _stmt = database.__preparedStmtOfIncrementAppOpenImpressions.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, ecpm);
    _argIndex = 2;
    _stmt.bindString(_argIndex, sessionId);
    try {
      database.__db.beginTransaction();
      try {
        // The affected row count is ignored, so an id with no row finishes without error and
        // changes nothing.
        _stmt.executeUpdateDelete();
        database.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.__db.endTransaction();
      }
    } finally {
      database.__preparedStmtOfIncrementAppOpenImpressions.release(_stmt);
    }
  }
}
