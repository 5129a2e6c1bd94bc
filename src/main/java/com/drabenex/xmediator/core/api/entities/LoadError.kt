/*
 * Lists why a load ended without an ad. Each case exposes a message: the singletons use their own
 * name for both message and toString, while RequestFailed builds its message from the HTTP error
 * it wraps.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Why a load call ended without an ad.
 */
sealed class LoadError {
    abstract val message: String

    object NoFill : LoadError() {
        override val message = "NoFill"
        override fun toString() = message
    }

    object AlreadyUsed : LoadError() {
        override val message = "AlreadyUsed"
        override fun toString() = message
    }

    object PlacementDisabled : LoadError() {
        override val message = "PlacementDisabled"
        override fun toString() = message
    }

    object AppDisabled : LoadError() {
        override val message = "AppDisabled"
        override fun toString() = message
    }

    /**
     * message is computed on each read from the wrapped error. For example,
     * HttpError.SocketTimeout gives "RequestFailed: SocketTimeout", and Unexpected("boom") gives
     * "RequestFailed: boom".
     */
    data class RequestFailed(val error: HttpError) : LoadError() {
        override val message: String
            get() = "RequestFailed: ${error.message}"
    }
}
