package com.drabenex.xmediator.core.domain.initialization

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches a background coroutine in the given [scope] to retry all pending unconverted purchase events.
 */
internal class RetryUnconvertedPurchasesCoroutine(private val initializer: SdkInitializer) {

    /**
     * The returned Job lets the caller cancel or join the flush. It also ends if the scope is
     * cancelled.
     */
    fun retryUnconvertedPurchases(scope: CoroutineScope): Job = scope.launch {
        initializer.purchaseEventRetrier.retryUnconvertedPurchases()
    }
}
