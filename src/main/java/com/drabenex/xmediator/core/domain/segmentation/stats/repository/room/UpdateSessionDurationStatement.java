/*
 * Supplies the SQL for a shared Room update of a session's durations. The bind order is
 * active_duration, then total_duration, then session_id. Both durations are overwritten with the
 * bound values, not added to, so passing 40 and 60 stores exactly 40 and 60 whatever was there
 * before.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class UpdateSessionDurationStatement extends SharedSQLiteStatement {
    public UpdateSessionDurationStatement(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "\n            UPDATE segmentation_session_stats\n            SET active_duration = ?,\n                total_duration = ?\n            WHERE session_id = ?\n        ";
    }
}
