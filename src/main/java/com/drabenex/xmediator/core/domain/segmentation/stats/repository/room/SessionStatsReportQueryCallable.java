/*
 * Executes a report query against the DAO's database and maps the first result row to a
 * SessionStatsReportEntity. call reads columns by fixed position, not by name, then in finally
 * closes the cursor and releases the query. After that the query cannot be run again, so each call
 * needs a fresh instance.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SessionStatsReportQueryCallable implements Callable<SessionStatsReportEntity> {
  public final SessionStatsDaoImpl database;

  /**
   * Carries the report SQL and its arguments. Ownership passes to this callable, which releases
   * the query at the end of call.
   */
  public final RoomSQLiteQuery query;

  public SessionStatsReportQueryCallable(SessionStatsDaoImpl database, RoomSQLiteQuery query) {
    this.database = database;
    this. query = query;
  }

  @Override
  @NonNull
  public SessionStatsReportEntity call() {
    final SessionStatsReportEntity _result;
    // Passes false so the cursor is not copied into memory, and null because no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(database.__db, query, false, null);
    try {
      // Positions follow the DAO's report select list, sessionCount at 0 through
      // sumAppOpenDuration at 18. Reordering or inserting a column in that SQL shifts every later
      // value unless these numbers change with it.
      final int _cursorIndexOfSessionCount = 0;
      final int _cursorIndexOfActiveTime = 1;
      final int _cursorIndexOfTotalTime = 2;
      final int _cursorIndexOfBannerImpressions = 3;
      final int _cursorIndexOfInterstitialImpressions = 4;
      final int _cursorIndexOfRewardedImpressions = 5;
      final int _cursorIndexOfAppOpenImpressions = 6;
      final int _cursorIndexOfNativeImpressions = 7;
      final int _cursorIndexOfSumBannerEcpm = 8;
      final int _cursorIndexOfSumInterstitialEcpm = 9;
      final int _cursorIndexOfSumRewardedEcpm = 10;
      final int _cursorIndexOfSumAppOpenEcpm = 11;
      final int _cursorIndexOfSumNativeEcpm = 12;
      final int _cursorIndexOfInterstitialCloses = 13;
      final int _cursorIndexOfRewardedCloses = 14;
      final int _cursorIndexOfAppOpenCloses = 15;
      final int _cursorIndexOfSumInterstitialDuration = 16;
      final int _cursorIndexOfSumRewardedDuration = 17;
      final int _cursorIndexOfSumAppOpenDuration = 18;
      // A SELECT of aggregates with no GROUP BY always gives one row, even over zero matching
      // sessions, so null comes back only from a query that yields no rows at all.
      if (_cursor.moveToFirst()) {
        final int _tmpSessionCount;
        // Counts use int, times and duration totals use long, and eCPM totals use double. A SUM
        // over no matching rows is NULL, and how a getter reads NULL is left to the Cursor
        // implementation.
        _tmpSessionCount = _cursor.getInt(_cursorIndexOfSessionCount);
        final long _tmpActiveTime;
        _tmpActiveTime = _cursor.getLong(_cursorIndexOfActiveTime);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final int _tmpBannerImpressions;
        _tmpBannerImpressions = _cursor.getInt(_cursorIndexOfBannerImpressions);
        final int _tmpInterstitialImpressions;
        _tmpInterstitialImpressions = _cursor.getInt(_cursorIndexOfInterstitialImpressions);
        final int _tmpRewardedImpressions;
        _tmpRewardedImpressions = _cursor.getInt(_cursorIndexOfRewardedImpressions);
        final int _tmpAppOpenImpressions;
        _tmpAppOpenImpressions = _cursor.getInt(_cursorIndexOfAppOpenImpressions);
        final int _tmpNativeImpressions;
        _tmpNativeImpressions = _cursor.getInt(_cursorIndexOfNativeImpressions);
        final double _tmpSumBannerEcpm;
        _tmpSumBannerEcpm = _cursor.getDouble(_cursorIndexOfSumBannerEcpm);
        final double _tmpSumInterstitialEcpm;
        _tmpSumInterstitialEcpm = _cursor.getDouble(_cursorIndexOfSumInterstitialEcpm);
        final double _tmpSumRewardedEcpm;
        _tmpSumRewardedEcpm = _cursor.getDouble(_cursorIndexOfSumRewardedEcpm);
        final double _tmpSumAppOpenEcpm;
        _tmpSumAppOpenEcpm = _cursor.getDouble(_cursorIndexOfSumAppOpenEcpm);
        final double _tmpSumNativeEcpm;
        _tmpSumNativeEcpm = _cursor.getDouble(_cursorIndexOfSumNativeEcpm);
        final int _tmpInterstitialCloses;
        _tmpInterstitialCloses = _cursor.getInt(_cursorIndexOfInterstitialCloses);
        final int _tmpRewardedCloses;
        _tmpRewardedCloses = _cursor.getInt(_cursorIndexOfRewardedCloses);
        final int _tmpAppOpenCloses;
        _tmpAppOpenCloses = _cursor.getInt(_cursorIndexOfAppOpenCloses);
        final long _tmpSumInterstitialDuration;
        _tmpSumInterstitialDuration = _cursor.getLong(_cursorIndexOfSumInterstitialDuration);
        final long _tmpSumRewardedDuration;
        _tmpSumRewardedDuration = _cursor.getLong(_cursorIndexOfSumRewardedDuration);
        final long _tmpSumAppOpenDuration;
        _tmpSumAppOpenDuration = _cursor.getLong(_cursorIndexOfSumAppOpenDuration);
        // The argument order mirrors indices 0 to 18. Adding a report field means adding a select
        // column, an index and an argument together.
        _result = new SessionStatsReportEntity(_tmpSessionCount,_tmpActiveTime,_tmpTotalTime,_tmpBannerImpressions,_tmpInterstitialImpressions,_tmpRewardedImpressions,_tmpAppOpenImpressions,_tmpNativeImpressions,_tmpSumBannerEcpm,_tmpSumInterstitialEcpm,_tmpSumRewardedEcpm,_tmpSumAppOpenEcpm,_tmpSumNativeEcpm,_tmpInterstitialCloses,_tmpRewardedCloses,_tmpAppOpenCloses,_tmpSumInterstitialDuration,_tmpSumRewardedDuration,_tmpSumAppOpenDuration);
      } else {
        _result = null;
      }
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor is always closed and the pooled
      // query always released before call exits.
      _cursor.close();
      query.release();
    }
    return _result;
  }
}
