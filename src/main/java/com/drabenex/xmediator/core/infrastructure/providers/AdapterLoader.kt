/*
 * Creates an InitializableNetwork by reflection from a class name and wraps it in Either. Loading,
 * no-arg instantiation or the cast failing with an Exception is logged and returned as
 * InvalidClassname instead of being thrown.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class AdapterLoader {

    fun loadAdapter(adapterClassName: String): Either<AdapterLoadError, InitializableNetwork> {
        return try {
            // The cast sits inside the try, so a class that loads but is not an
            // InitializableNetwork also ends up as InvalidClassname.
            success(Class.forName(adapterClassName).newInstance() as InitializableNetwork)
        } catch (e: Exception) {
            XMediatorLogger.error { reflectionErrorMessage(e) }
            error(AdapterLoadError.InvalidClassname)
        }
    }

    private fun reflectionErrorMessage(e: Exception) =
        "(Reflection) exception: $e"
}
