package com.drabenex.xmediator.mediation.yandex

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.InitializationListener

/**
 * Marks the network initialized before it resumes the waiting init, so code that runs after the
 * resume already sees it initialized.
 */
internal class InitStepCallback(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : InitializationListener {
    override fun onInitializationCompleted() {
        XMediatorLogger.debug(Category.yandex) { "Adapter initialized" }
        XMediatorYandexMediationNetwork.initialized.set(true)
        continuation.resume(Unit.success())
    }
}
