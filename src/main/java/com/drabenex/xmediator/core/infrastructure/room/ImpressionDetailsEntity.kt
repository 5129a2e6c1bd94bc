package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows of table impression_details: how long an ad of a placement took to show, per session.
 */
@Entity(tableName = "impression_details")
data class ImpressionDetailsEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    val id: Long = 0,
    @ColumnInfo(name = "ad_unit")
    val placementId: String,
    @ColumnInfo(name = "session_counter")
    val sessionCounter: Long,
    @ColumnInfo(name = "time_to_show")
    val timeToShow: Long,
    @ColumnInfo(name = "ad_type")
    val adType: String,
    @ColumnInfo
    val timestamp: Long,
)
