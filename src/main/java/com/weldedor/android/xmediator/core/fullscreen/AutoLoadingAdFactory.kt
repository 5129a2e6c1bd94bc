/*
 * Builds one AutoLoadingFullscreen per placement. Each one gets its own main-thread coroutine
 * scope and its own retry scheduler, so retry timers are never shared between placements.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer
import com.drabenex.xmediator.core.domain.core.RetryScheduler
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.short
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.UUID

class AutoLoadingAdFactory<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
) {

    fun create(placementId: String): AutoLoadingFullscreen<T> {
        // SupervisorJob keeps one failed child coroutine from cancelling the whole scope, so later
        // retry tasks can still run.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val retryScheduler = RetryScheduler(
            InitializationRepository.fastRetryPolicy,
            AppVisibilityAwareTimer(scope, taskName = "autoload-retry", uuid = UUID.randomUUID().short())
        )
        return AutoLoadingFullscreen(fullscreenWrapperFactory, placementId, retryScheduler)
    }
}
