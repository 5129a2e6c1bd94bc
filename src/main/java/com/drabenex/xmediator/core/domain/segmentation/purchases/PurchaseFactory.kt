/*
 * Records purchases in the local store, forwards them for notification, and serves purchase
 * reports by delegating to the store. Tracking builds a ReportedPurchase stamped with the current
 * session and time, saves it, then hands it to PurchaseNotifierService, which may write back a USD
 * amount under that same id. When its toggle is on, retryUnconvertedPurchases sends purchases that
 * still lack a USD amount through the notifier again.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID
import com.drabenex.xmediator.core.utils.logging.Category

internal class PurchaseFactory(
    private val purchaseRepository: PurchasesRepository,
    private val purchaseNotifierService: PurchaseNotifierService,
    private val sessionManager: SessionManager2,
    uuidGenerator: ShortUuidProvider,
    timeProvider: WallClock,
) : PurchaseEventReporter {
    override suspend fun track(event: PurchaseEvent) {
        XMediatorLogger.info(Category.purchases) { trackingMessage(event) }
        // The id comes from a random UUID and the date from the system clock in milliseconds; the
        // session id is read from whichever session is current when track runs.
        val purchase: ReportedPurchase =
            ReportedPurchase(
                id = UUID.randomUUID().toString(),
                sessionId = sessionManager.currentSession.sessionId,
                date = System.currentTimeMillis(),
                amount = event.amount,
                currency = event.currency,
                sku = event.sku,
                name = event.name,
            )
        // Saving before notifying matters: the notifier updates the USD amount by this purchase's
        // id, so the row must already exist, and if no amount comes back the row is left for a
        // later retry.
        purchaseRepository.addPurchase(purchase)
        purchaseNotifierService.notifyPurchase(purchase)
    }

    override suspend fun getReportBetween(
        from: Long,
        to: Long
    ): PurchaseList? {
        XMediatorLogger.info(Category.purchases) { reportRangeMessage(from, to) }
        // The repository's result, possibly null, is returned unchanged; the session and lifetime
        // reports below follow the same pattern.
        return purchaseRepository.getReportBetween(from, to)
    }

    override suspend fun getSessionReport(sessionId: String): PurchaseList? {
        XMediatorLogger.info(Category.purchases) { sessionReportMessage(sessionId) }
        return purchaseRepository.getSessionReport(sessionId)
    }

    override suspend fun getLifetimeReport(): PurchaseList? {
        XMediatorLogger.info(Category.purchases) { lifetimeReportMessage() }
        return purchaseRepository.getLifetimeReport()
    }

    override suspend fun retryUnconvertedPurchases() {
        if(XMediatorToggles.isPurchasesNotifyUnconvertedEnabled) {
            // Each unconverted purchase is notified in turn within this coroutine; any that again
            // gets no USD amount stays unconverted and is picked up on the next call.
            purchaseRepository.getPurchasesWithoutUsdAmount()
                .forEach { purchase: ReportedPurchase ->
                    XMediatorLogger.info(Category.purchases) { notifyingUnnotifiedMessage(purchase) }
                    purchaseNotifierService.notifyPurchase(purchase)
                }
        } else {
            XMediatorLogger.debug(Category.purchases) { unconvertedDisabledMessage() }
        }
    }

    companion object {
        fun trackingMessage(event: PurchaseEvent): String = "Tracking purchase: $event"
        fun reportRangeMessage(from: Long, to: Long) = "Getting report from $from to $to"
        fun sessionReportMessage(sessionId: String) = "Getting report for session $sessionId"
        fun lifetimeReportMessage() = "Getting lifetime report"
        fun notifyingUnnotifiedMessage(purchase: ReportedPurchase) = "Notifying previously unnotified purchase: $purchase"
        fun unconvertedDisabledMessage() = "Unconverted purchases notification is disabled"
    }
}
