/*
 * Sends a stored purchase to the purchase API when notifications are toggled on and, if the API
 * returns a USD amount, writes it back to the local purchase row. It serves both freshly tracked
 * purchases and retries of ones still missing that amount.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseRepository
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.Category

internal class PurchaseNotifierService(
    private val purchaseRepository: PurchasesRepository,
    private val purchaseNotifierRepository: ApiPurchaseRepository,
    private val purchaseRequestBuilder: ReportedPurchaseBuilder,
) {
    suspend fun notifyPurchase(purchase: ReportedPurchase) {
        if(!XMediatorToggles.isPurchasesNotificationEnabled) {
            XMediatorLogger.info(Category.purchases) { notificationDisabledMessage(purchase) }
            // With notifications off, nothing is sent or updated, so the purchase keeps no USD
            // amount and can be picked up again by a later retry.
            return
        }
        XMediatorLogger.info(Category.purchases) { notifyingPurchaseMessage(purchase) }
        val request = purchaseRequestBuilder.build(purchase)
        // Stores the converted USD amount once the notification returns one
        purchaseNotifierRepository.saveNotification(request)?.let {
            // A null result skips the update and leaves the row as it was.
            purchaseRepository.updatePurchaseUsdAmount(purchase.id, it)
        }
    }

    companion object {
        fun notifyingPurchaseMessage(purchase: ReportedPurchase) = "Notifying purchase: $purchase"
        fun notificationDisabledMessage(purchase: ReportedPurchase) = "Purchase notification is disabled. Skipping purchase: $purchase"
    }
}
