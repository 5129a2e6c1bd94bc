/*
 * A ConnectException that reports the given throwable as its cause.
 */
package app.error

import java.net.ConnectException

class CauseConnectException(message: String, val _cause: Throwable?) : ConnectException(message) {
    override val cause: Throwable?
        get() = _cause
}
