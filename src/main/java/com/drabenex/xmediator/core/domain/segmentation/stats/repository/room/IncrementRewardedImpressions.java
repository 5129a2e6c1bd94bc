/*
 * Shared Room update that records one rewarded impression for a session, raising rew_imps by 1 and
 * sum_rew_ecpm by the bound eCPM.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class IncrementRewardedImpressions extends SharedSQLiteStatement {

    public IncrementRewardedImpressions(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Index 1 binds the eCPM and index 2 the session id; a session id with no matching row
        // changes nothing.
        return "\n" +
        "        UPDATE segmentation_session_stats\n" +
        "        SET rew_imps = rew_imps + 1,\n" +
        "            sum_rew_ecpm = sum_rew_ecpm + ?\n" +
        "        WHERE session_id = ?\n" +
        "        ";
    }
}
