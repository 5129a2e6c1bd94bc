package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/**
 * Kotlin form of the interface whose compiled form PurchaseNotifier.java shows.
 */
interface PurchaseNotifier {
    suspend fun notifyPurchase(purchase: PurchaseEvent)
}
