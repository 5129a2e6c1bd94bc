/*
 * Defines the Room table waterfall_results, with one row per network result in a waterfall: ad
 * unit, ad type, network, session counter, eCPM, latency and timestamp. The toString override
 * labels the ad_unit column as placementId.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "waterfall_results")
data class WaterfallResultEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    val id: Long = 0,
    @ColumnInfo(name = "ad_unit")
    val placementId: String,
    @ColumnInfo(name = "ad_type")
    val adType: String,
    @ColumnInfo(name = "network")
    val network: String,
    @ColumnInfo(name = "session_counter")
    val sessionCounter: Long,
    @ColumnInfo
    val ecpm: Float,
    @ColumnInfo
    val latency: Long,
    @ColumnInfo
    val timestamp: Long,
) {

    override fun toString(): String {
        return "WaterfallResultEntity(id=$id, placementId=$placementId, adType=$adType, network=$network, sessionCounter=$sessionCounter, ecpm=$ecpm, latency=$latency, timestamp=$timestamp)"
    }
}
