/*
 * Tells Room how to insert a SessionStatsEntity. createQuery supplies the INSERT text with twenty
 * placeholders. bind fills positions 1 to 4 from the entity's id, start time and durations, and
 * positions 5 to 20 with zeros.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionStatsInsertionAdapter extends EntityInsertionAdapter<SessionStatsEntity> {
    public SessionStatsInsertionAdapter(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // Placeholder n receives the nth listed column, so the bind indices must follow this list:
        // 5 is ban_imps, 6 is sum_ban_ecpm, and so on up to 20, sum_nat_ecpm. OR ABORT makes a
        // constraint failure abort this statement and throw.
        final String _query = "INSERT OR ABORT INTO `segmentation_session_stats` (`session_id`,`started_at`,`active_duration`,`total_duration`,`ban_imps`,`sum_ban_ecpm`,`itt_imps`,`sum_itt_ecpm`,`itt_closes`,`sum_itt_duration`,`rew_imps`,`sum_rew_ecpm`,`rew_closes`,`sum_rew_duration`,`apo_imps`,`sum_apo_ecpm`,`apo_closes`,`sum_apo_duration`,`nat_imps`,`sum_nat_ecpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
    }

    @Override
    public final void bind(@NonNull final SupportSQLiteStatement statement,
                           @NonNull final SessionStatsEntity entity) {
        // Only these four values are read from the entity; any counter values it carries are
        // dropped.
        statement.bindString(1, entity.getSessionId());
        statement.bindLong(2, entity.getStartedAt());
        statement.bindLong(3, entity.getActiveDuration());
        statement.bindLong(4, entity.getTotalDuration());
        // A new row starts with every impression, close and sum column at zero
        statement.bindLong(5, 0L);
        statement.bindDouble(6, 0.0);
        statement.bindLong(7, 0L);
        statement.bindDouble(8, 0.0);
        statement.bindLong(9, 0L);
        statement.bindLong(10, 0L);
        statement.bindLong(11, 0L);
        statement.bindDouble(12, 0.0);
        statement.bindLong(13, 0L);
        statement.bindLong(14, 0L);
        statement.bindLong(15, 0L);
        statement.bindDouble(16, 0.0);
        statement.bindLong(17, 0L);
        statement.bindLong(18, 0L);
        statement.bindLong(19, 0L);
        statement.bindDouble(20, 0.0);
    }
}
