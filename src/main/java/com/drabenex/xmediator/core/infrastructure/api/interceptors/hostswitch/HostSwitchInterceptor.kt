/*
 * Points each OkHttp request at the host the status service currently picks, keeping path and
 * query but replacing scheme, host and port. It then reports either the response or the I/O
 * failure for the URL that was actually sent.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

internal class HostSwitchInterceptor(private val networkHostStatusService: NetworkHostStatusServiceDefault) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val metricsHost = networkHostStatusService.hostService.getCurrentHost()

        val hostUrl = metricsHost.toHttpUrlOrNull()
        val original = request.url

        // Rebuild the request URL on the current host; keep the original request if it does not parse.
        val newUrl = hostUrl?.let { original.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() }

        val newRequest = newUrl?.let { request.newBuilder().url(it).build() } ?: request

        return try {
            val response = chain.proceed(newRequest)

            // Passes newRequest.url rather than the original, so the outcome is tied to the host
            // that was really tried.
            networkHostStatusService.handleResponse(response, newRequest.url)

            response
        } catch (e: IOException) {

            networkHostStatusService.onRequestFailure(e, newRequest.url)

            // The exception is rethrown after it is recorded, so the caller still sees the
            // failure.
            throw e
        }
    }
}
