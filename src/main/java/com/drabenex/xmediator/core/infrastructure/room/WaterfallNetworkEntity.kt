/*
 * Holds the ecpm, network, session counter and timestamp columns of one row. It has no @Entity, so
 * Room can fill it from query results but creates no table for it.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.ColumnInfo

data class WaterfallNetworkEntity(
    @ColumnInfo(name = "ecpm")
    val ecpm: Float,
    @ColumnInfo(name = "network")
    val network: String,
    @ColumnInfo(name = "session_counter")
    val sessionCounter: Long,
    @ColumnInfo
    val timestamp: Long,
) {

    override fun toString(): String {
        return "WaterfallNetwork(ecpm=$ecpm, network=$network, sessionCounter=$sessionCounter, timestamp=$timestamp)"
    }
}
