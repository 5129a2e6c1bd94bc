/*
 * Models four waterfall request outcomes, each with a fixed snake_case toString label. Only
 * RequestError and NoFill carry data.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.HttpError

sealed class WaterfallResult {

    internal object AppDisabled : WaterfallResult() {
        override fun toString(): String = "app_disabled"
    }

    internal object PlacementDisabled : WaterfallResult() {
        override fun toString(): String = "placement_disabled"
    }

    /**
     * toString ignores httpError, so every request error prints the same label.
     */
    internal data class RequestError(val httpError: HttpError) : WaterfallResult() {
        override fun toString(): String = "request_error"
    }

    internal data class NoFill(val loadResult: InternalLoadResult) : WaterfallResult() {
        override fun toString(): String = "no_fill"
    }
}
