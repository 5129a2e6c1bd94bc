package com.drabenex.xmediator.core.api.entities

/**
 * An in-app purchase that the app reports through XMediatorAds.eventTracker.
 */
data class PurchaseEvent @JvmOverloads constructor(
    val amount: Double,
    val currency: String,
    val sku: String? = null,
    val name: String? = null,
)
