/*
 * Inserts one session stats row as a task that returns Unit. call begins a transaction on the
 * DAO's database, inserts the held entity through the DAO's insertion adapter, marks success and
 * ends the transaction in finally, so an exception from the insert skips the success mark and
 * rolls the row back.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertSessionStatsCallable implements Callable<Unit> {
  public final SessionStatsDaoImpl database;

  public final SessionStatsEntity entity;

  public InsertSessionStatsCallable(final SessionStatsDaoImpl database, final SessionStatsEntity entity) {
    this.database = database;
    this.entity = entity;
  }

  @Override
  @NonNull
  public Unit call() {
    Unit _result;
    database.__db.beginTransaction();
    try {
      database.__insertionAdapterOfSessionStatsEntity.insert(entity);
      database.__db.setTransactionSuccessful();
      _result = Unit.INSTANCE;
    } finally {
      database.__db.endTransaction();
    }
    return _result;
  }
}
