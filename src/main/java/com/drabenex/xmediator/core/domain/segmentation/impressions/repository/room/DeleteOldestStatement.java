/*
 * Shared statement that deletes the oldest rows of one ad type, up to a given count.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

public final class DeleteOldestStatement extends SharedSQLiteStatement {
    public DeleteOldestStatement(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // With five rows of one ad type and limit 2, the two earliest-dated rows are deleted;
        // other ad types are untouched. Rows with equal dates come in no fixed order.
        return "DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = ? ORDER BY date ASC LIMIT ?)";
    }
}
