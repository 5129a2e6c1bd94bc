/*
 * Sorts each waterfall instance after a load into filled, failed or never used. Every case carries
 * the instance's identity through the abstract information property, so code can read it without
 * matching the case first.
 */
package com.drabenex.xmediator.core.api.entities

import kotlin.time.Duration

/**
 * What became of one waterfall instance during a load.
 */
sealed class InstanceResult {
    abstract val information: InstanceInformation

    /**
     * Unlike the nullable ecpm in information, this ecpm is never null, and ImpressionData.from
     * converts this one to Double for the impression.
     */
    data class Success(
        override val information: InstanceInformation,
        val latency: Duration,
        val subNetwork: String?,
        val creativeId: String?,
        val ecpm: Float,
        val mediationName: String,
        val networkName: String,
    ) : InstanceResult()

    data class Failure(
        override val information: InstanceInformation,
        val latency: Duration,
        val error: InstanceError,
    ) : InstanceResult()

    /**
     * Has no latency or error, only the instance's identity.
     */
    data class Unused(override val information: InstanceInformation) : InstanceResult()
}
