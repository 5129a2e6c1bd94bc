/*
 * Room data access for the segmentation_session_stats table. Each asynchronous write builds a
 * callable from this DAO and its arguments and hands it to CoroutinesRoom.execute with
 * inTransaction true, so the update runs inside a transaction; updateSessionDurations is the one
 * blocking write and runs its statement directly. The three report reads build a RoomSQLiteQuery
 * that sums every counter column and run it outside a transaction with a cancellation signal,
 * differing only in the WHERE clause: a started_at range, one session id, or none.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SessionStatsDaoImpl implements SessionStatsDao {

    /**
     * database and __db are assigned the same instance in the constructor, so both refer to one
     * Room database.
     */
    public final SessionStatsDatabase_Impl database;
    public final SessionStatsDatabase_Impl __db;
    /**
     * Statement objects are created once per DAO and shared by all calls; acquire hands out the
     * compiled statement and release returns it for reuse.
     */
    public final SessionStatsInsertionAdapter __insertionAdapterOfSessionStatsEntity;
    public final UpdateSessionDurationStatement updateTimesAdapter;
    public final UpdateBanStatsStatement __preparedStmtOfIncrementBannerImpressions;
    public final UpdateInterstitialStatsStatement __updateAdapterOfaddInterstitialImpression;
    public final IncrementRewardedImpressions __updateAdapterOfaddRewardedImpression;
    public final IncrementAppOpenImpressions __preparedStmtOfIncrementAppOpenImpressions;
    public final IncrementInterstitialCloses __preparedStmtOfIncrementInterstitialCloses;
    public final IncrementRewardedCloses __preparedStmtOfIncrementRewardedCloses;
    public final IncrementAppOpenCloses __preparedStmtOfIncrementAppOpenCloses;
    public final UpdateNativeImpressionStatement __updateAdapterOfaddNativeImpression;

    public SessionStatsDaoImpl(@NonNull SessionStatsDatabase_Impl database) {
        this.database = database;
        this.__db = database;
        this.__insertionAdapterOfSessionStatsEntity = new SessionStatsInsertionAdapter(database);
        this.updateTimesAdapter = new UpdateSessionDurationStatement(database);
        this.__preparedStmtOfIncrementBannerImpressions = new UpdateBanStatsStatement(database);
        this.__updateAdapterOfaddInterstitialImpression = new UpdateInterstitialStatsStatement(database);
        this.__updateAdapterOfaddRewardedImpression = new IncrementRewardedImpressions(database);
        this.__preparedStmtOfIncrementAppOpenImpressions = new IncrementAppOpenImpressions(database);
        this.__preparedStmtOfIncrementInterstitialCloses = new IncrementInterstitialCloses(database);
        this.__preparedStmtOfIncrementRewardedCloses = new IncrementRewardedCloses(database);
        this.__preparedStmtOfIncrementAppOpenCloses = new IncrementAppOpenCloses(database);
        this.__updateAdapterOfaddNativeImpression = new UpdateNativeImpressionStatement(database);
    }

    /**
     * Runs InsertSessionStatsCallable in a transaction; the result is whatever
     * CoroutinesRoom.execute returns, either the suspension marker or the finished Unit.
     */
    @Override
    public Object insertSessionStats(SessionStatsEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertSessionStatsCallable(this, entity), continuation);
    }

    /**
     * ecpm arrives as a double, and the callable receives it ahead of sessionId, the reverse of
     * this method's parameter order.
     */
    @Override
    public Object addRewardedImpression(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateRewardedImpressionCallable(this, ecpm, sessionId), continuation);
    }

    /**
     * Same transactional pattern, routed through UpdateBannerImpressionCallable with the ecpm and
     * session id.
     */
    @Override
    public Object addBannerImpression(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateBannerImpressionCallable(this, ecpm, sessionId), continuation);
    }

    /**
     * Same transactional pattern, routed through UpdateAppOpenImpressionCallable.
     */
    @Override
    public Object addAppOpenImpression(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateAppOpenImpressionCallable(this, ecpm, sessionId), continuation);
    }

    /**
     * Same transactional pattern, routed through UpdateNativeImpressionCallable.
     */
    @Override
    public Object addNativeImpression(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateNativeImpressionCallable(this, ecpm, sessionId), continuation);
    }

    /**
     * Blocking write: assertNotSuspendingTransaction throws when called from a suspending
     * transaction, then active, total and session id are bound at 1, 2 and 3, which must follow
     * the placeholder order of UpdateSessionDurationStatement's query.
     */
    @Override
    public void updateSessionDurations(String sessionId, long activeDuration, long totalDuration) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateTimesAdapter.acquire();
        statement.bindLong(1, activeDuration);
        statement.bindLong(2, totalDuration);
        statement.bindString(3, sessionId);
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the change back.
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Runs even when the transaction fails, returning the shared statement so the next
            // acquire can use it.
            updateTimesAdapter.release(statement);
        }
    }

    /**
     * Transactional close update via UpdateRewardedCloseCallable; timeToClose is a long, unlike
     * the double eCPM of impressions.
     */
    @Override
    public Object addRewardedClose(String sessionId, long timeToClose, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateRewardedCloseCallable(this, timeToClose, sessionId), continuation);
    }

    /**
     * Transactional close update via UpdateAppOpenCloseCallable, with timeToClose passed ahead of
     * the session id.
     */
    @Override
    public Object addAppOpenClose(String sessionId, long timeToClose, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateAppOpenCloseCallable(this, timeToClose, sessionId), continuation);
    }

    /**
     * Transactional impression update via UpdateInterstitialImpressionCallable.
     */
    @Override
    public Object addInterstitialImpression(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateInterstitialImpressionCallable(this, ecpm, sessionId), continuation);
    }

    /**
     * Transactional close update via UpdateInterstitialCloseCallable.
     */
    @Override
    public Object addInterstitialClose(String sessionId, long timeToClose, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateInterstitialCloseCallable(this, timeToClose, sessionId), continuation);
    }

    /**
     * Sums every counter over sessions whose started_at lies in the half-open range from startTime
     * to endTime: with 100 and 200, a session started at 100 counts and one started at 200 does
     * not. An aggregate without GROUP BY returns one row even when nothing matches, with COUNT 0
     * and each SUM NULL.
     */
    @Override
    public Object getReportBetween(long startTime, long endTime, Continuation<? super SessionStatsReportEntity> continuation) {
        final String _sql = "\n" +
        "        SELECT\n" +
        "            COUNT(session_id)       AS sessionCount,\n" +
        "            SUM(active_duration)    AS activeTime,\n" +
        "            SUM(total_duration)     AS totalTime,\n" +
        "            SUM(ban_imps)           AS bannerImpressions,\n" +
        "            SUM(itt_imps)           AS interstitialImpressions,\n" +
        "            SUM(rew_imps)           AS rewardedImpressions,\n" +
        "            SUM(apo_imps)           AS appOpenImpressions,\n" +
        "            SUM(nat_imps)           AS nativeImpressions,\n" +
        "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" +
        "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" +
        "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" +
        "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" +
        "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" +
        "            SUM(itt_closes)         AS interstitialCloses,\n" +
        "            SUM(rew_closes)         AS rewardedCloses,\n" +
        "            SUM(apo_closes)         AS appOpenCloses,\n" +
        "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" +
        "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" +
        "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" +
        "        FROM segmentation_session_stats\n" +
        "        WHERE started_at >= ?\n" +
        "            AND started_at < ?\n" +
        "        ";
        // The 2 passed to acquire is the argument count; index 1 takes startTime and index 2
        // endTime.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2);
        roomSQLiteQuery.bindLong(1, startTime);
        roomSQLiteQuery.bindLong(2, endTime);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new SessionStatsReportCallable(this, roomSQLiteQuery), continuation);
    }

    /**
     * Same column list filtered on session_id; sessionCount is the number of rows with that id, 0
     * for an unknown id, with each SUM then NULL.
     */
    @Override
    public Object getReportForSession(String sessionId, Continuation<? super SessionStatsReportEntity> continuation) {
        final String _sql = "\n" +
        "        SELECT\n" +
        "            COUNT(session_id)       AS sessionCount,\n" +
        "            SUM(active_duration)    AS activeTime,\n" +
        "            SUM(total_duration)     AS totalTime,\n" +
        "            SUM(ban_imps)           AS bannerImpressions,\n" +
        "            SUM(itt_imps)           AS interstitialImpressions,\n" +
        "            SUM(rew_imps)           AS rewardedImpressions,\n" +
        "            SUM(apo_imps)           AS appOpenImpressions,\n" +
        "            SUM(nat_imps)           AS nativeImpressions,\n" +
        "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" +
        "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" +
        "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" +
        "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" +
        "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" +
        "            SUM(itt_closes)         AS interstitialCloses,\n" +
        "            SUM(rew_closes)         AS rewardedCloses,\n" +
        "            SUM(apo_closes)         AS appOpenCloses,\n" +
        "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" +
        "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" +
        "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" +
        "        FROM segmentation_session_stats\n" +
        "        WHERE session_id = ?\n" +
        "        ";
        // One argument, the session id bound as a string at index 1.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1);
        roomSQLiteQuery.bindString(1, sessionId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new SessionStatsReportQueryCallable(this, roomSQLiteQuery), continuation);
    }

    /**
     * No WHERE clause, so the sums cover every stored session and the query takes zero arguments.
     */
    @Override
    public Object getTotalReport(Continuation<? super SessionStatsReportEntity> continuation) {
        final String _sql = "\n" +
        "        SELECT\n" +
        "            COUNT(session_id)       AS sessionCount,\n" +
        "            SUM(active_duration)    AS activeTime,\n" +
        "            SUM(total_duration)     AS totalTime,\n" +
        "            SUM(ban_imps)           AS bannerImpressions,\n" +
        "            SUM(itt_imps)           AS interstitialImpressions,\n" +
        "            SUM(rew_imps)           AS rewardedImpressions,\n" +
        "            SUM(apo_imps)           AS appOpenImpressions,\n" +
        "            SUM(nat_imps)           AS nativeImpressions,\n" +
        "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" +
        "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" +
        "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" +
        "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" +
        "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" +
        "            SUM(itt_closes)         AS interstitialCloses,\n" +
        "            SUM(rew_closes)         AS rewardedCloses,\n" +
        "            SUM(apo_closes)         AS appOpenCloses,\n" +
        "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" +
        "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" +
        "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" +
        "        FROM segmentation_session_stats\n" +
        "        ";
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new SessionStatsReportQuery(this, roomSQLiteQuery), continuation);
    }
}
