/*
 * Wraps a Sender so that each send hands the request and the next sender to the interceptor, and
 * returns whatever the interceptor returns.
 */
package app.http2

import interceptors.ImpressionFailedCallback
import requests.ProgressEvent

internal class InterceptingSender(
    private val interceptor: ImpressionFailedCallback,
    private val nextSender: Sender
) : Sender {
    override suspend fun send(requestData: ProgressEvent): Any? =
        interceptor.invoke(nextSender, requestData)
}
