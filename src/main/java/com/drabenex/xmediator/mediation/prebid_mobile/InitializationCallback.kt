/*
 * Completes the suspended network initialize when the Prebid SDK reports its start status. The
 * status is logged with the caller's tag, then the continuation resumes with either an
 * initialization error or success.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

/**
 * Ends the network's initialize with the SDK's start status: started (and the network marked so)
 * unless the status is FAILED.
 */
internal class InitializationCallback(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val network: XMediatorPrebidMobileMediationNetwork,
    private val tag: String,
) : SdkInitializationListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        XMediatorLogger.info(Category.loggerCategory, InitializationStatusMessage(tag, status))
        // Only FAILED counts as a failure; any other status is treated as started.
        if (status == InitializationStatus.FAILED) {
            continuation.resume(AdapterLoadError.Initialization.error())
        } else {
            // The flag is set before resuming, so code resumed by the continuation already sees
            // the network as initialized.
            network.initialized.set(true)
            continuation.resume(Unit.success())
        }
    }
}
