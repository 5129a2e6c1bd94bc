/*
 * No-op reporter that records nothing: tracking a purchase only logs a not-initialized error, and
 * only when purchases segmentation is toggled on, while every report returns an empty list and
 * retrying unconverted purchases does nothing.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.Category

internal class PurchaseEventMapper : PurchaseEventReporter {
    override suspend fun track(event: PurchaseEvent) {
        if(XMediatorToggles.isPurchasesSegmentationEnabled)
            XMediatorLogger.error(Category.purchases) { notInitializedMessage(event) }
    }

    override suspend fun getReportBetween(
        from: Long,
        to: Long
    ): PurchaseList = PurchaseList(emptyList())

    override suspend fun getSessionReport(sessionId: String): PurchaseList = PurchaseList(emptyList())
    override suspend fun getLifetimeReport(): PurchaseList = PurchaseList(emptyList())

    override suspend fun retryUnconvertedPurchases() {
    }

    companion object {
        fun notInitializedMessage(purchase: PurchaseEvent) = "Service not initialized, purchase not tracked: $purchase"
    }
}
