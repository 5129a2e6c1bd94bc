package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseRecord

/**
 * One row of PurchaseDao's per-sku reports, in their SELECT order. Purchases without a sku form one
 * group with a null sku; totalAmount sums only the purchases already converted to USD.
 */
data class PurchasesStatsReportEntity(
    val sku: String?,
    val purchaseCount: Int,
    val totalAmount: Double,
    val unconvertedCount: Int,
)

/**
 * The unconverted purchases are the record's unit count; the group without a sku reports an empty
 * sku.
 */
fun PurchasesStatsReportEntity.toPurchasesStats() = PurchaseRecord(
    sku = sku.orEmpty(),
    purchaseCount = purchaseCount,
    usd = totalAmount,
    unitCount = unconvertedCount,
)
