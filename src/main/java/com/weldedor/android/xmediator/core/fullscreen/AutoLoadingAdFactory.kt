package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer
import com.drabenex.xmediator.core.domain.core.RetryScheduler
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.short
import ij.e0_2
import app.threadcontext.q_2
import java.util.UUID
import kotlin.coroutines.e_2

/**
 * Builds one AutoLoadingFullscreen per placement, each with its own retry scheduler and timer.
 */
class AutoLoadingAdFactory<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
) {

    fun create(placementId: String): AutoLoadingFullscreen<T> {
        val scope = e0_2.b(e_2.d(e0_2.e(), q_2.a))
        // The timer gets a random short id, so retries for one placement are scheduled apart from
        // those of any other placement.
        val retryScheduler = RetryScheduler(
            InitializationRepository.fastRetryPolicy,
            AppVisibilityAwareTimer(scope, name = "autoload-retry", shortId = UUID.randomUUID().short())
        )
        return AutoLoadingFullscreen(fullscreenWrapperFactory, placementId, retryScheduler)
    }
}
