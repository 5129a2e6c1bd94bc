/*
 * Sends a purchase notification over HTTP and returns the USD value the server reports for it.
 * saveNotification converts the data into a PurchaseReport and posts it through
 * PurchaseNotifierApi. It makes up to three attempts, retrying on exceptions or on failing codes
 * other than 400, with no pause between tries.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseNotificationData
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseNotifierRepository
import com.drabenex.xmediator.core.infrastructure.dto.PurchaseReport
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.net.HttpURLConnection

internal class ApiPurchaseRepository(private val purchaseNotifierApi: PurchaseNotifierApi) : PurchaseNotifierRepository {

    override suspend fun saveNotification(notification: PurchaseNotificationData): Double? {
        for (attempt in 0 until 3) {
            try {
                logAttempt(attempt, notification.purchase.id)

                val response = purchaseNotifierApi.notifyPurchase(PurchaseReport.create(notification))
                // Returns here even when the body is null, so a null result can also
                // follow a passing response.
                if (response.isSuccessful) {
                    return response.body()?.usd
                }

                // A 400 is logged as an invalid currency and ends the call with null without
                // further attempts; other failing codes fall through silently to the next attempt.
                if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    XMediatorLogger.warning(Category.purchases) { currencyErrorMessage(notification) }
                    return null
                }

            } catch (exception: Exception) {
                // The exception is logged with its message and the loop continues, so a third
                // failure leaves the loop and reaches the final null.
                XMediatorLogger.warning(Category.purchases) { notificationErrorMessage(notification, exception) }
            }
        }

        return null
    }

    private fun logAttempt(
        attempt: Int,
        purchaseId: String
    ) {
        // Only retries are logged: attempt index 1 logs "Attempt #2" and index 2 logs "Attempt
        // #3".
        if (attempt == 0) return
        XMediatorLogger.debug(Category.purchases) { formatAttemptMessage(attempt, purchaseId) }
    }

    private companion object {

        private fun formatAttemptMessage(attempt: Int, purchaseId: String) =
            "Attempt #${attempt + 1} to notify purchase $purchaseId"

        private fun notificationErrorMessage(
            notification: PurchaseNotificationData,
            exception: Exception
        ) =
            "${"Error notifying purchase "}${notification.purchase.id}: ${exception.message}"

        private fun currencyErrorMessage(notification: PurchaseNotificationData) =
            "${"Purchase "}${notification.purchase.id}${" currency is not valid."}"
    }
}
