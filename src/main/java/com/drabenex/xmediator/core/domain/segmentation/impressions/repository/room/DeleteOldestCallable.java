/*
 * Runs the shared "trim oldest impressions of one ad type" statement inside one transaction, and
 * returns Unit. The ad type and row limit are bound in the order that DeleteOldestStatement's
 * query expects, so the oldest rows of that type are removed.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteOldestCallable implements Callable {
    public final ImpressionEventDaoImpl database;
    public final String adType;
    public final int limit;

    public DeleteOldestCallable(ImpressionEventDaoImpl database, String adType, int limit) {
        this.database = database;
        this.adType = adType;
        this.limit = limit;
    }

    @NonNull
    @Override
    public final Object call() {
        SupportSQLiteStatement stmt = database.deleteOldestAdapter.acquire();
        // The ad type fills the first parameter, inside the subquery's WHERE.
        stmt.bindString(1, adType);
        // The limit is widened to long and fills the second parameter, the LIMIT.
        stmt.bindLong(2, (long) limit);
        try {
            database.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Commit is marked only after the delete runs without throwing; an exception skips
                // it, and the delete is rolled back.
                database.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.database.endTransaction();
            }
        } finally {
            // Runs whether the transaction succeeds or not, so the shared statement is always
            // given back.
            database.deleteOldestAdapter.release(stmt);
        }
    }
}
