/*
 * Unchecked clock-package exception; the Int code given to one constructor is dropped.
 */
package app.clock

class ClockException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(message: String, @Suppress("UNUSED_PARAMETER") code: Int) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
