package com.drabenex.xmediator.core.api.entities

import java.util.Date

/**
 * What the app knows about its user, sent with init, waterfall, events and purchases.
 */
data class UserProperties @JvmOverloads constructor(
    val userId: String? = null,
    val installDate: Date? = null,
    val purchaseSummary: PurchaseSummary? = null,
    val customProperties: CustomProperties = CustomProperties(),
)
