/*
 * Turns the Pangle SDK init callbacks for the client-side bidding network into a resumed
 * SafeContinuation. success resumes with success(Unit), and fail resumes with the generic
 * Initialization error. Messages are logged under the C2S category, which keeps them apart from
 * those of the mediation init callback.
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
import com.drabenex.xmediator.mediation.pangle.utils.c2sLoggerTag

class PangleC2SInitCallback(private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) : PAGSdk.PAGInitCallback {

    override fun success() {
        XMediatorLogger.debug(Category.c2sLoggerTag) { "PAGSdk network initialized" }
        continuation.resume(success(Unit))
    }

    /**
     * The code and message are only logged, so the caller cannot tell failure reasons apart from
     * the returned error.
     */
    override fun fail(code: Int, msg: String?) {
        XMediatorLogger.error(Category.c2sLoggerTag) { "PAGSdk C2S network didn't initialize. Reason: $code - $msg" }
        continuation.resume(error(AdapterLoadError.Initialization))
    }
}
