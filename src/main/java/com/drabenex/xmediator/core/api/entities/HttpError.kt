package com.drabenex.xmediator.core.api.entities

/**
 * A failed request to the mediation server: message is a fixed label for SocketTimeout and free
 * text for Unexpected.
 */
sealed class HttpError {
    abstract val message: String

    data class Unexpected(override val message: String) : HttpError()

    object SocketTimeout : HttpError() {
        override val message = "SocketTimeout"
        override fun toString() = message
    }
}
