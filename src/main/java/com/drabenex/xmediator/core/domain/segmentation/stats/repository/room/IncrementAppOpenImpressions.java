/*
 * Shared Room update that records one app-open impression for a session, raising apo_imps by 1 and
 * sum_apo_ecpm by the bound eCPM.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class IncrementAppOpenImpressions extends SharedSQLiteStatement {

    public IncrementAppOpenImpressions(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Index 1 binds the eCPM and index 2 the session id; for example 4 impressions summing
        // 10.0 plus an eCPM of 2.5 become 5 and 12.5.
        return "\n" +
        "        UPDATE segmentation_session_stats\n" +
        "        SET apo_imps = apo_imps + 1,\n" +
        "            sum_apo_ecpm = sum_apo_ecpm + ?\n" +
        "        WHERE session_id = ?\n" +
        "        ";
    }
}
