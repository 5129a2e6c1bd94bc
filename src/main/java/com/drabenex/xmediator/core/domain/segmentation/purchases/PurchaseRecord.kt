package com.drabenex.xmediator.core.domain.segmentation.purchases

/** The purchases of one product in a report: how many, their value in USD and their units. */
data class PurchaseRecord(
    val sku: String,
    val purchaseCount: Int,
    val usd: Double,
    val unitCount: Int,
)
