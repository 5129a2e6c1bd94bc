package com.drabenex.xmediator.core.domain.segmentation.purchases.repository

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseNotificationData

/**
 * Kotlin form of the interface whose compiled form PurchaseNotifierRepository.java shows.
 */
interface PurchaseNotifierRepository {
    suspend fun saveNotification(notification: PurchaseNotificationData): Double?
}
