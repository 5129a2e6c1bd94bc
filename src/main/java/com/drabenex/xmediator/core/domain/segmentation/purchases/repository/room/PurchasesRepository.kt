/*
 * Wraps PurchaseDao so callers work with ReportedPurchase and PurchaseList values instead of
 * PurchaseEntity rows. A purchase is first inserted with no USD amount.
 * getPurchasesWithoutUsdAmount and updatePurchaseUsdAmount then let a caller fill that amount in
 * later, row by row. Three report methods turn DAO rows into a PurchaseList, for a range of
 * values, for one session, or for all time. Each method logs its call and catches any Exception,
 * so no DAO failure reaches the caller as a throw.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseList
import com.drabenex.xmediator.core.domain.segmentation.purchases.ReportedPurchase
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Holds no state of its own; every read and write goes through the DAO passed in.
 */
class PurchasesRepository(private val purchasesDao: PurchaseDao) {

    /**
     * Converts a ReportedPurchase to an entity and inserts it. On failure the error is logged and
     * the purchase is dropped without any signal to the caller.
     */
    suspend fun addPurchase(purchase: ReportedPurchase) {
        try {
            XMediatorLogger.info(Category.purchasesDb) { addingPurchaseMessage(purchase) }
            // usdAmount always starts as null here; within this class only updatePurchaseUsdAmount
            // writes a value to that column.
            val purchaseEntity = PurchaseEntity(
                id = purchase.id,
                sessionId = purchase.sessionId,
                date = purchase.date,
                amount = purchase.amount,
                currency = purchase.currency,
                usdAmount = null,
                sku = purchase.sku,
                name = purchase.name
            )
            purchasesDao.insert(purchaseEntity)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesDb) { addPurchaseError(e) }
        }
    }

    /**
     * Maps each DAO row back to a ReportedPurchase, leaving out usdAmount. A failure yields an
     * empty list, so the caller cannot tell an error from having nothing to convert.
     */
    suspend fun getPurchasesWithoutUsdAmount(): List<ReportedPurchase> {
        return try {
            XMediatorLogger.debug(Category.purchasesDb) { purchasesWithoutUsdMessage() }
            val result = purchasesDao.getPurchasesWithoutUsdAmount()
                .map { row ->
                    ReportedPurchase(
                        id = row.id,
                        sessionId = row.sessionId,
                        date = row.date,
                        amount = row.amount,
                        currency = row.currency,
                        sku = row.sku,
                        name = row.name
                    )
                }
            result
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesDb) { purchasesWithoutUsdError(e) }
            emptyList()
        }
    }

    /**
     * Writes the USD amount for one purchase id. Errors are logged with the full stack trace and
     * otherwise ignored, so the caller is not told that the row may be unchanged.
     */
    suspend fun updatePurchaseUsdAmount(id: String, usdAmount: Double) {
        try {
            XMediatorLogger.info(Category.purchasesDb) { updatingPurchaseMessage(id, usdAmount) }
            purchasesDao.updatePurchaseUsdAmount(id, usdAmount)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesDb) { updatePurchaseErrorMessage(id, e) }
        }
    }

    /**
     * Builds a PurchaseList from the DAO rows for the given from and to values, turning each row
     * into stats with toPurchasesStats. Returns null on failure, so null means an error while a
     * PurchaseList wrapping an empty list means no rows.
     */
    suspend fun getReportBetween(from: Long, to: Long): PurchaseList? {
        try {
            XMediatorLogger.debug(Category.purchasesDb) { reportRangeMessage(from, to) }
            val result = purchasesDao.getReportBetween(from, to)
                .map { row ->
                    row.toPurchasesStats()
                }
            return PurchaseList(result)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesDb) { reportError(e) }
            return null
        }
    }

    /**
     * Uses the same mapping as getReportBetween, limited to one session id. Its error log includes
     * the stack trace rather than only the message.
     */
    suspend fun getSessionReport(sessionId: String): PurchaseList? {
        try {
            XMediatorLogger.debug(Category.purchasesDb) { getReportMessage(sessionId) }
            val result = purchasesDao.getReportForSession(sessionId)
                .map { row ->
                    row.toPurchasesStats()
                }
            return PurchaseList(result)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesDb) { sessionReportError(sessionId, e) }
            return null
        }
    }

    /**
     * Uses the same mapping over the DAO's lifetime query; here too, null marks a failure rather
     * than an empty result.
     */
    suspend fun getLifetimeReport(): PurchaseList? {
        try {
            XMediatorLogger.debug(Category.purchasesDb) { lifetimeReportMessage() }
            val result = purchasesDao.getLifetimeReport()
                .map { row ->
                    row.toPurchasesStats()
                }
            return PurchaseList(result)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.purchasesDb) { lifetimeReportError(e) }
            return null
        }
    }

    /**
     * Message builders for the log calls above. sessionReportError and updatePurchaseErrorMessage
     * print the whole stack trace, while the other error builders include only e.message.
     */
    companion object {
        private fun addingPurchaseMessage(purchase: ReportedPurchase) = "Adding purchase: $purchase"
        private fun reportRangeMessage(from: Long, to: Long) = "Getting report from $from to $to"
        private fun getReportMessage(sessionId: String) = "Getting report for session $sessionId"
        private fun updatingPurchaseMessage(purchaseId: String, usdAmount: Double) =
            "Updating purchase $purchaseId with usd amount: $usdAmount"

        private fun purchasesWithoutUsdError(e: Exception) =
            "Error getting purchases without usd amount: ${e.message}"

        private fun purchasesWithoutUsdMessage() = "Getting purchases without usd amount"
        private fun reportError(e: Exception) = "Error getting report: ${e.message}"
        private fun addPurchaseError(e: Exception) = "Error adding purchase: ${e.message}"
        private fun sessionReportError(sessionId: String, e: Exception) =
            "Error getting report for session $sessionId: ${e.stackTraceToString()}"

        private fun updatePurchaseErrorMessage(purchaseId: String, e: Exception) =
            "Error updating purchase $purchaseId with usd amount: ${e.stackTraceToString()}"

        private fun lifetimeReportMessage() = "Getting lifetime report"
        private fun lifetimeReportError(e: Exception) = "Error getting lifetime report: ${e.message}"
    }
}
