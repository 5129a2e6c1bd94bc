/*
 * Inserts one ImpressionEntity through the DAO's insertion adapter inside a transaction, and
 * returns Unit.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertImpressionCallable implements Callable {
    public final ImpressionEventDaoImpl database;
    public final ImpressionEntity entity;

    public InsertImpressionCallable(ImpressionEventDaoImpl database, ImpressionEntity entity) {
        this.database = database;
        this.entity = entity;
    }

    @NonNull
    @Override
    public final Object call() {
        // The transaction makes the insert all-or-nothing; an abort from the adapter skips
        // setTransactionSuccessful, so the insert is rolled back.
        database.database.beginTransaction();
        try {
            // The insertion adapter acquires and releases its own statement, so nothing here needs
            // releasing.
            database.insertAdapter.insert(entity);
            database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.database.endTransaction();
        }
    }
}
