/*
 * Describes one stored purchase as a Room row in the table "purchases", keyed by the purchase id
 * string.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The date column carries an index; amount_usd, sku and name are the only nullable columns.
 */
@Entity(tableName = "purchases")
data class PurchaseEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "date", index = true) val date: Long,
    @ColumnInfo(name = "amount") val amount: Double,
    @ColumnInfo(name = "currency") val currency: String,
    @ColumnInfo(name = "amount_usd") val usdAmount: Double?,
    @ColumnInfo(name = "sku") val sku: String?,
    @ColumnInfo(name = "name") val name: String?
)
