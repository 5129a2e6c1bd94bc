/*
 * Supplies the SQL for a shared Room update that counts one more interstitial impression for a
 * session. It adds 1 to itt_imps and adds the first bound value to sum_itt_ecpm where session_id
 * equals the second. For example, binding 2.0 turns (1, 3.0) into (2, 5.0). An unknown session id
 * changes no row.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class UpdateInterstitialStatsStatement extends SharedSQLiteStatement {
    public UpdateInterstitialStatsStatement(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + ?\n        WHERE session_id = ?\n        ";
    }
}
