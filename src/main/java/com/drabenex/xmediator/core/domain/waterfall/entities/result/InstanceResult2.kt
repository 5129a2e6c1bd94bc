/*
 * Models each waterfall instance's outcome as a sealed hierarchy, so a `when` over results is
 * exhaustive. Every case carries the instance's information, and only the attempted cases, Success
 * and Failure, add a latency through LatencyResult.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping
import kotlin.time.Duration

// Outcome of a single waterfall instance: it loaded (Success), it failed (Failure) or it was never tried (Unused).
sealed class InstanceResult2 {
    abstract val information: InternalInstanceInformation

    /**
     * Groups the attempted outcomes so callers can read latency without matching Success and
     * Failure separately.
     */
    sealed class LatencyResult : InstanceResult2() {
        abstract val latency: Duration
    }

    data class Success(
        override val information: InternalInstanceInformation,
        override val latency: Duration,
        val subNetwork: String?,
        val creativeId: String?,
        val ecpm: Float,
        val mapping: AdMapping
    ) : LatencyResult() {

        fun getNetworkName(): String {
            // The sub-network is used only when the instance sets reportSubNetwork and a
            // sub-network is present; e.g. name "A", subNetwork "B" and networks {"B" to "C"}
            // yields "C", and an unmapped name comes back unchanged.
            val baseName = when {
                information.reportSubNetwork == true -> subNetwork ?: information.name
                else -> information.name
            }

            return mapping.networks[baseName] ?: baseName
        }
    }

    data class Failure(
        override val information: InternalInstanceInformation,
        override val latency: Duration,
        val error: InstanceError,
        val responseLatency: Duration?,
    ) : LatencyResult()

    data class Unused(override val information: InternalInstanceInformation) : InstanceResult2()
}
