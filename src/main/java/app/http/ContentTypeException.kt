package app.http

/**
 * Exception thrown when Content-Type header is invalid or malformed
 */
class ContentTypeException : Exception {
    constructor(message: String) : super(message)
    /**
     * Reason 2 uses contentType itself as the message; any other reason prefixes a format notice.
     */
    constructor(contentType: String, reason: Int) : super(
        when (reason) {
            2 -> contentType
            else -> "Bad Content-Type format: $contentType"
        }
    )
    constructor(message: String, cause: Throwable) : super(message, cause)
}
