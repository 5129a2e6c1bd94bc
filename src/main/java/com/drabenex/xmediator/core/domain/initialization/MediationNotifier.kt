/*
 * Passes the initializer's stored mediation result to the callback when run is called; if no
 * result is stored yet, nothing is delivered and the callback is not kept for later.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.MediationResult

private class MediationNotifier(
    private val initializer: DefaultSettingsInitializer,
    private val callback: (MediationResult) -> Unit
) {

    fun run() {
        initializer.state.mediationResult?.let { result ->
            deliverResult(
                callback = callback,
                result = result
            )
        }
    }

    private companion object {

        private fun deliverResult(
            callback: (MediationResult) -> Unit,
            result: MediationResult
        ) {
            callback(result)
        }
    }
}
