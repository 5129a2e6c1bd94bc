/*
 * Lists the ways one waterfall instance can end without an ad: adapter load failures with optional
 * details, timeouts, initialization and configuration problems, and skips. Singleton cases
 * override toString with their own name. Data-class cases print their fields through the generated
 * toString.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Why one waterfall instance gave no ad.
 */
sealed class InstanceError {
    /**
     * Every field defaults to null, so an adapter can report any subset of code, name and
     * description.
     */
    data class LoadFailed @JvmOverloads constructor(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val errorDescription: String? = null,
    ) : InstanceError()

    object InitTimeout : InstanceError() {
        override fun toString() = "InitTimeout"
    }

    object Timeout : InstanceError() {
        override fun toString() = "Timeout"
    }

    object InitializationFailed : InstanceError() {
        override fun toString() = "InitializationFailed"
    }

    /**
     * message defaults to null, so this error may carry no detail at all.
     */
    data class InvalidConfiguration(val message: String? = null) : InstanceError()

    object InvalidClassname : InstanceError() {
        override fun toString() = "InvalidClassname"
    }

    object UnsupportedType : InstanceError() {
        override fun toString() = "UnsupportedType"
    }

    /**
     * Unlike the other cases with data, reason is required and non-null.
     */
    data class Skipped(val reason: String) : InstanceError()

    object ReinitializationUnsupported : InstanceError() {
        override fun toString() = "ReinitializationUnsupported"
    }

    object Unexpected : InstanceError() {
        override fun toString() = "Unexpected"
    }
}
