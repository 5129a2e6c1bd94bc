/*
 * Turns the IronSource init callbacks into a result for a suspended caller by resuming the
 * continuation it was given. A success resumes it with success and records the params on the
 * initializer, while a failure resumes it with an Initialization error.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

internal class IronSourceInitListener(
    private val initializer: IronSourceInitializer,
    private val initParams: IronSourceInitParams,
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
) : InitListener {

    override fun onInitSuccess() {
        XMediatorLogger.info(Category.loggerCategory) { "IronSource initialization succeeded" }
        // Storing the params only here keeps the initializer's initParams null until IronSource
        // reports success.
        initializer.initParams = initParams
        continuation.resume(Unit.success())
    }

    override fun onInitFailed(error: IronSourceError) {
        XMediatorLogger.error(Category.loggerCategory) { "IronSource initialization failed: $error" }
        // The IronSourceError detail only reaches the log, and the caller receives the generic
        // Initialization error instead.
        continuation.resume(AdapterLoadError.Initialization.error())
    }

}
