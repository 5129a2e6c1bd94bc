/*
 * Failure kinds for HTTP calls, each with a message; socket timeouts get a fixed one.
 */
package com.drabenex.xmediator.core.domain.core

internal sealed class HttpError {
    abstract val message: String

    data class Unexpected(override val message: String) : HttpError()

    object SocketTimeout : HttpError() {
        override val message = "SocketTimeout"
    }
}
