/*
 * Insertion adapter that writes an ImpressionEntity into the impressions table. createQuery gives
 * the column order. bind copies the entity's getters into the eight parameters in that same order.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

public final class ImpressionInsertAdapter extends EntityInsertionAdapter {
    public ImpressionInsertAdapter(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing or skipping
        // the row.
        return "INSERT OR ABORT INTO `impressions` (`id`,`session_id`,`date`,`placement_id`,`ad_type`,`ecpm`,`ad_space`,`duration`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object value) {
        // The value must be an ImpressionEntity; any other type fails this cast.
        ImpressionEntity castedValue = (ImpressionEntity) value;
        // Parameters 1 to 6 are bound as given, with no null branch; only ad space and duration
        // below have one.
        statement.bindString(1, castedValue.getId());
        statement.bindString(2, castedValue.getSessionId());
        statement.bindLong(3, castedValue.getDate());
        statement.bindString(4, castedValue.getPlacementId());
        statement.bindString(5, castedValue.getAdType());
        statement.bindDouble(6, castedValue.getEcpm());
        // getAppAdSpace feeds the ad_space column; when it is null the column gets SQL NULL.
        if (castedValue.getAppAdSpace() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, castedValue.getAppAdSpace());
        }
        // A null duration is stored as NULL, which the DAO's AVG skips until updateDuration sets a
        // value. For example, an entity with duration null writes NULL into column 8.
        if (castedValue.getDuration() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, castedValue.getDuration());
        }
    }
}
