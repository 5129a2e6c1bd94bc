/*
 * Does the same bridging for the mediation network's Pangle init. Each SDK callback logs under the
 * mediation category and resumes the continuation handed over by
 * XMediatorPangleMediationNetwork.initialize. It resumes with success(Unit) or with the generic
 * Initialization error.
 */
package com.drabenex.xmediator.mediation.pangle

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerTag

class PangleMediationInitCallback(private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) : PAGSdk.PAGInitCallback {

    override fun success() {
        XMediatorLogger.debug(Category.loggerTag) { "PAGSdk network initialized" }
        continuation.resume(success(Unit))
    }

    /**
     * The code and message appear only in the log, and the result is
     * AdapterLoadError.Initialization whatever the code.
     */
    override fun fail(code: Int, msg: String?) {
        XMediatorLogger.error(Category.loggerTag) { "PAGSdk mediation network didn't initialize. Reason: $code - $msg" }
        continuation.resume(error(AdapterLoadError.Initialization))
    }
}
