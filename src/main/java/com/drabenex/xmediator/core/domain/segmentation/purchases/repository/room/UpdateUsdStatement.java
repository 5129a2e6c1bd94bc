package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

/**
 * Shared UPDATE that sets one purchase's USD amount. Bind order: the amount, then the purchase id.
 * An unknown id updates no row.
 */
public final class UpdateUsdStatement extends SharedSQLiteStatement {
    public UpdateUsdStatement(SessionStatsDatabase_Impl database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "\n        UPDATE purchases\n        SET amount_usd = ?\n        WHERE id = ?\n        ";
    }
}
