package com.drabenex.xmediator.core.api.entities

/**
 * The user's in-app purchases so far, as the app reports them in UserProperties.
 */
data class PurchaseSummary(
    val numberOfPurchases: Int,
    val totalAmountSpent: Double,
    val currencyCode: String,
)
