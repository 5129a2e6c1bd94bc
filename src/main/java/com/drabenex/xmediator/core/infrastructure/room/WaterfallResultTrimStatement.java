/*
 * Holds one reusable delete for waterfall_results. Example: with cutoff T and limit 50, it keeps
 * the 50 newest rows stamped at or after T and deletes all others.
 */
package com.drabenex.xmediator.core.infrastructure.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class WaterfallResultTrimStatement extends SharedSQLiteStatement {
    public WaterfallResultTrimStatement(XMediatorDatabase_Impl db) {
        super(db);
    }

    @NonNull
    @Override
    public final String createQuery() {
        return "delete from  waterfall_results \n                        where id NOT IN (\n                            select id from waterfall_results \n                            where timestamp >= ?\n                            order by timestamp desc limit ?)";
    }
}
