package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/**
 * Records the app's purchases and reports them over a period, a session or the app's lifetime. A
 * null report means it could not be read.
 */
interface PurchaseEventReporter {
    suspend fun track(event: PurchaseEvent)

    suspend fun getReportBetween(from: Long, to: Long): PurchaseList?

    suspend fun getSessionReport(sessionId: String): PurchaseList?

    suspend fun getLifetimeReport(): PurchaseList?

    suspend fun retryUnconvertedPurchases()
}
