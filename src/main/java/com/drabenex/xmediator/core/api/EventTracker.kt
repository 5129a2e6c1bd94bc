/*
 * Forwards purchase and ad opportunity events to their handlers without blocking the caller: each
 * track call launches a coroutine in the given scope and returns at once. Exceptions from a
 * handler go to a shared exception handler, which logs them as warnings under the EventTracker
 * category instead of rethrowing.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventReporter
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityEventHandler
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * File-private logging category used by this class.
 */
private val Category.Companion.EventTracker: Category
    get() = Category("EventTracker")

class EventTracker(
    private val scope: CoroutineScope,
    private val purchaseEventTracker: PurchaseEventReporter,
    private val adOpportunityEventTracker: AdOpportunityEventHandler
) {

    // Attached to each launch so that a failed tracking call ends as a warning log.
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        XMediatorLogger.warning(Category.EventTracker) { "Error tracking event: $exception" }
    }

    fun track(purchaseEvent: PurchaseEvent) {
        scope.launch(exceptionHandler) {
            purchaseEventTracker.track(purchaseEvent)
        }
    }

    fun track(adOpportunityEvent: AdOpportunityEvent) {
        scope.launch(exceptionHandler) {
            adOpportunityEventTracker.handle(adOpportunityEvent)
        }
    }
}
