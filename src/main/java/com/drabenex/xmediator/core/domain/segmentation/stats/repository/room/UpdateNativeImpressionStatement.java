/*
 * Supplies the native-impression UPDATE SQL to Room as a shared statement bound to the session
 * stats database.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class UpdateNativeImpressionStatement extends SharedSQLiteStatement {
  public UpdateNativeImpressionStatement(SessionStatsDatabase_Impl database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // Placeholder 1 is the eCPM added to sum_nat_ecpm and placeholder 2 the session id, the order
    // in which UpdateNativeImpressionCallable binds its values.
    final String _query = "\n"
            + "        UPDATE segmentation_session_stats\n"
            + "        SET nat_imps = nat_imps + 1,\n"
            + "            sum_nat_ecpm = sum_nat_ecpm + ?\n"
            + "        WHERE session_id = ?\n"
            + "        ";
    return _query;
  }
}
