/*
 * Lists the failures a network adapter can return, and maps each to an InstanceError. The cases
 * without data are singletons with a fixed toString, so logs print their plain name; Blocked and
 * RequestFailed are data classes compared by value. The when in toInstanceError has no else
 * branch, so a new subclass won't compile until it is mapped.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

import com.drabenex.xmediator.core.api.entities.InstanceError

/**
 * Why an adapter could not be created, initialized or loaded.
 */
sealed class AdapterLoadError {
    object InvalidConfiguration : AdapterLoadError() {
        override fun toString() = "InvalidConfiguration"
    }

    object Initialization : AdapterLoadError() {
        override fun toString() = "Initialization"
    }

    object ReInitialization : AdapterLoadError() {
        override fun toString() = "ReInitialization"
    }

    object InitTimeout : AdapterLoadError() {
        override fun toString() = "InitTimeout"
    }

    object Timeout : AdapterLoadError() {
        override fun toString() = "Timeout"
    }

    /**
     * The default answer of each MediationNetwork factory a network does not override.
     */
    object UnsupportedType : AdapterLoadError() {
        override fun toString() = "UnsupportedType"
    }

    object InvalidClassname : AdapterLoadError() {
        override fun toString() = "InvalidClassname"
    }

    object Unexpected : AdapterLoadError() {
        override fun toString() = "Unexpected"
    }

    /**
     * A null reason becomes "blocked" in InstanceError.Skipped, so the instance is reported as
     * skipped rather than failed.
     */
    data class Blocked(val reason: String? = null) : AdapterLoadError()

    /**
     * The network answered the request with an error: its code, its name and a description.
     */
    data class RequestFailed @JvmOverloads constructor(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val errorDescription: String? = null,
    ) : AdapterLoadError() {
        val code: Int? get() = adapterCode
        /**
         * Prefers the description: (3, "NoFill", null) gives "NoFill", and both null gives null.
         */
        val message: String? get() = errorDescription ?: errorName
    }
}

/**
 * The error that the waterfall records for an instance whose adapter failed with this error.
 */
fun AdapterLoadError.toInstanceError(): InstanceError = when (this) {
    is AdapterLoadError.RequestFailed -> InstanceError.LoadFailed(adapterCode, errorName, errorDescription)
    // Among the cases without data, only this one builds a new InstanceError on each call.
    AdapterLoadError.InvalidConfiguration -> InstanceError.InvalidConfiguration()
    AdapterLoadError.Initialization -> InstanceError.InitializationFailed
    AdapterLoadError.ReInitialization -> InstanceError.ReinitializationUnsupported
    AdapterLoadError.InitTimeout -> InstanceError.InitTimeout
    AdapterLoadError.Timeout -> InstanceError.Timeout
    AdapterLoadError.UnsupportedType -> InstanceError.UnsupportedType
    AdapterLoadError.InvalidClassname -> InstanceError.InvalidClassname
    AdapterLoadError.Unexpected -> InstanceError.Unexpected
    is AdapterLoadError.Blocked -> InstanceError.Skipped(reason ?: "blocked")
}
