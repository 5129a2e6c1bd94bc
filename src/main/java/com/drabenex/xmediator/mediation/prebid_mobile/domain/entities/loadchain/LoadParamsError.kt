/*
 * Base for the chain's validation steps. Its create asks the subclass whether the custom
 * parameters are invalid and, if they are, logs a warning and returns the subclass's error.
 * Otherwise it forwards the same arguments to nextCreator.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory

internal abstract class LoadParamsError : LoadParamsChain {

    /**
     * This is typed LoadParamsError, so validation steps hand over only to other validation steps.
     * It must be set before valid input arrives, or reading it throws.
     */
    lateinit var nextCreator: LoadParamsError

    override fun create(
        logTag: String,
        customParams: Map<String, Any?>?,
        isDebug: Boolean,
    ): Either<AdapterLoadError, PrebidMobileLoadParams> = if (isInvalid(customParams)) {
        val error = createError()
        XMediatorLogger.warning(Category.loggerCategory) { "LoadParamsError with error: $error - ${(error as? AdapterLoadError.RequestFailed)?.code}" }
        error(error)
    } else {
        nextCreator.create(logTag, customParams, isDebug)
    }

    abstract fun isInvalid(map: Map<String, Any?>?): Boolean
    abstract fun createError(): AdapterLoadError
}
