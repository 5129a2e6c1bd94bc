/*
 * Shared statement that sets the duration of a single impression row, found by its id.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

public final class UpdateDurationStatement extends SharedSQLiteStatement {
    public UpdateDurationStatement(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Duration comes first and id second. For example, binding 1500 and "x" sets row x's
        // duration to 1500; an unknown id changes no row.
        return "UPDATE impressions SET duration = ? WHERE id = ?";
    }
}
