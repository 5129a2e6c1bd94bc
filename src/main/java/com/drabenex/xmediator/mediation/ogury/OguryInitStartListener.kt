/*
 * Connects the Ogury start callback to a suspended initialization. The network passes in a
 * SafeContinuation, and whichever of the two callbacks fires resumes it with success or with an
 * initialization error. On success it also records the params on the network's shared SingleInit,
 * which isInitialized reads later.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerTag
import com.ogury.core.OguryError
import com.ogury.sdk.OguryOnStartListener

internal class OguryInitStartListener(
    private val sc: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val network: XMediatorOguryMediationNetwork,
    private val params: OguryInitParams
) : OguryOnStartListener {
    override fun onStarted() {
        XMediatorLogger.info(Category.loggerTag) { "Ogury was successfully initialized" }
        // The params are stored before resuming, so by the time the suspended initialize returns
        // success, isInitialized already sees the recorded asset key.
        network.singleInit.initParams = params
        sc.resume(success(Unit))
    }

    override fun onFailed(error: OguryError) {
        XMediatorLogger.error(Category.loggerTag) { "Error while initializing Ogury - ${error.message}" }
        // The Ogury error text is only logged. Callers get the generic Initialization error, and
        // initParams is left as it was.
        sc.resume(error(AdapterLoadError.Initialization))
    }
}
