/*
 * Shared Room update that records one rewarded close for a session, raising rew_closes by 1 and
 * sum_rew_duration by the bound duration.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class IncrementRewardedCloses extends SharedSQLiteStatement {

    public IncrementRewardedCloses(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Index 1 binds the duration and index 2 the session id; for example 0 closes with
        // duration 800 become 1 close summing 800.
        return "\n" +
        "        UPDATE segmentation_session_stats\n" +
        "        SET rew_closes = rew_closes + 1,\n" +
        "            sum_rew_duration = sum_rew_duration + ?\n" +
        "        WHERE session_id = ?\n" +
        "        ";
    }
}
