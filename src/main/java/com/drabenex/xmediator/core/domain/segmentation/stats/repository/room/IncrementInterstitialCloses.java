/*
 * Shared Room update that records one interstitial close for a session, raising itt_closes by 1
 * and sum_itt_duration by the bound duration.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class IncrementInterstitialCloses extends SharedSQLiteStatement {

    public IncrementInterstitialCloses(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Index 1 binds the duration and index 2 the session id; a session id with no matching row
        // changes nothing.
        return "\n" +
        "        UPDATE segmentation_session_stats\n" +
        "        SET itt_closes = itt_closes + 1,\n" +
        "            sum_itt_duration = sum_itt_duration + ?\n" +
        "        WHERE session_id = ?\n" +
        "        ";
    }
}
