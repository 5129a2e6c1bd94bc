/*
 * Runs the shared "delete rows dated before a cutoff" statement of ImpressionEventDaoImpl inside
 * one transaction, and returns Unit. Construct it with the DAO and the cutoff, then call it once
 * per delete.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBeforeDateCallable implements Callable {
    public final ImpressionEventDaoImpl database;
    public final long cutoffDate;

    public DeleteBeforeDateCallable(ImpressionEventDaoImpl database, long cutoffDate) {
        this.database = database;
        this.cutoffDate = cutoffDate;
    }

    @NonNull
    @Override
    public final Object call() {
        // The statement is shared through deleteOldAdapter, so it must be released after use; the
        // outer finally does that.
        SupportSQLiteStatement stmt = database.deleteOldAdapter.acquire();
        // The cutoff fills the single parameter of "date < ?".
        stmt.bindLong(1, cutoffDate);
        try {
            database.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Marks the transaction successful before endTransaction; without this,
                // endTransaction would roll the delete back.
                database.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.database.endTransaction();
            }
        } finally {
            // Sits in the outer finally, so the statement is returned even when beginTransaction
            // or the delete throws.
            database.deleteOldAdapter.release(stmt);
        }
    }
}
