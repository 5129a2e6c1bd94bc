/*
 * Sets the duration of one impression, by id, through a shared statement inside a transaction, and
 * returns Unit. The statement comes from the DAO's deleteAdapter field and is released when the
 * call ends.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateDurationCallable implements Callable {
    public final ImpressionEventDaoImpl database;
    public final long duration;
    public final String id;

    public UpdateDurationCallable(ImpressionEventDaoImpl database, long duration, String id) {
        this.database = database;
        this.duration = duration;
        this.id = id;
    }

    @NonNull
    @Override
    public final Object call() {
        // The duration and the id are bound to parameters 1 and 2. The statement held in
        // deleteAdapter must therefore take duration first and id second, as
        // UpdateDurationStatement's query does.
        SupportSQLiteStatement stmt = database.deleteAdapter.acquire();
        // The duration is a long, so milliseconds fit without narrowing.
        stmt.bindLong(1, duration);
        stmt.bindString(2, id);
        try {
            database.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Commits only after executeUpdateDelete returns. An id that matches no row still
                // commits, with nothing changed.
                database.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.database.endTransaction();
            }
        } finally {
            // The statement is returned in the outer finally, so it is released even if
            // beginTransaction throws.
            database.deleteAdapter.release(stmt);
        }
    }
}
