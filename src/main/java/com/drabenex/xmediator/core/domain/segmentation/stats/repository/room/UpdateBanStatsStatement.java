/*
 * Supplies the SQL for a shared Room update that counts one more ban impression for a session. It
 * adds 1 to ban_imps and adds the first bound value to sum_ban_ecpm where session_id equals the
 * second. For example, binding 1.5 turns (3, 4.5) into (4, 6.0). An unmatched id updates nothing.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBanStatsStatement extends SharedSQLiteStatement {
    public UpdateBanStatsStatement(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + ?\n        WHERE session_id = ?\n        ";
    }
}
