/*
 * Describes one row per session, keyed by session_id, with an indexed start time and active and
 * total durations. For each of the ban, itt, rew, apo and nat prefixes it keeps an impression
 * count and a summed eCPM; all but nat also keep a close count and a summed duration. Every
 * counter defaults to zero, so a new session's row can be built from its id, start time and
 * durations alone.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table and column names must match the SQL in SessionStatsDatabase's migrations; nat_imps and
 * sum_nat_ecpm exist in older databases only after the 4→5 migration.
 */
@Entity(tableName = "segmentation_session_stats")
internal data class SessionStatsEntity(
    @PrimaryKey @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "started_at", index = true) val startedAt: Long,
    @ColumnInfo(name = "active_duration") val activeDuration: Long,
    @ColumnInfo(name = "total_duration") val totalDuration: Long,
    @ColumnInfo(name = "ban_imps") val banImps: Int = 0,
    @ColumnInfo(name = "sum_ban_ecpm") val sumBanEcpm: Double = 0.0,
    @ColumnInfo(name = "itt_imps") val ittImps: Int = 0,
    @ColumnInfo(name = "sum_itt_ecpm") val sumIttEcpm: Double = 0.0,
    @ColumnInfo(name = "itt_closes") val ittCloses: Int = 0,
    @ColumnInfo(name = "sum_itt_duration") val sumIttDuration: Long = 0L,
    @ColumnInfo(name = "rew_imps") val rewImps: Int = 0,
    @ColumnInfo(name = "sum_rew_ecpm") val sumRewEcpm: Double = 0.0,
    @ColumnInfo(name = "rew_closes") val rewCloses: Int = 0,
    @ColumnInfo(name = "sum_rew_duration") val sumRewDuration: Long = 0L,
    @ColumnInfo(name = "apo_imps") val apoImps: Int = 0,
    @ColumnInfo(name = "sum_apo_ecpm") val sumApoEcpm: Double = 0.0,
    @ColumnInfo(name = "apo_closes") val apoCloses: Int = 0,
    @ColumnInfo(name = "sum_apo_duration") val sumApoDuration: Long = 0L,
    @ColumnInfo(name = "nat_imps") val natImps: Int = 0,
    @ColumnInfo(name = "sum_nat_ecpm") val sumNatEcpm: Double = 0.0
)
