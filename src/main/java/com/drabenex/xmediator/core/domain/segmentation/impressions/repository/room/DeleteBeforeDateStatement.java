/*
 * Shared, reusable statement that removes every impression dated strictly before a given time.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

public final class DeleteBeforeDateStatement extends SharedSQLiteStatement {
    public DeleteBeforeDateStatement(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Strict less-than: with cutoff 1000, a row dated 999 is deleted and a row dated 1000 is
        // kept.
        return "DELETE FROM impressions WHERE date < ?";
    }
}
