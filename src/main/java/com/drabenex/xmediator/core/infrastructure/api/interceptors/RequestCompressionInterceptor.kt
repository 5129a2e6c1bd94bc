/*
 * When the global toggle is on, gzips outgoing request bodies that carry no Content-Encoding yet,
 * adds a gzip Content-Encoding header and logs the sizes. In every other case the request passes
 * through unchanged.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

internal class RequestCompressionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The toggle is read on each request, so changing it affects the next call.
        val shouldCompress = XMediatorToggles.isRequestBodyCompressionEnabled
        if (!shouldCompress) return chain.proceed(chain.request())

        val originalRequest = chain.request()
        val originalBody = originalRequest.body

        // Requests without a body, or that already declare an encoding, are sent unchanged so a
        // body is never encoded twice.
        return if (shouldCompress(originalRequest) && originalBody != null) {
            val gzipRequestBody = GzipRequestBody(originalBody)

            XMediatorLogger.info(Category.interceptors) {
                compressionLogMessage(originalBody, gzipRequestBody)
            }

            // method() keeps the original HTTP method and swaps in the compressed body.
            chain.proceed(
                originalRequest.newBuilder()
                    .addHeader("Content-Encoding", "gzip")
                    .method(originalRequest.method, gzipRequestBody)
                    .build()
            )
        } else {
            chain.proceed(originalRequest)
        }
    }

    private fun shouldCompress(request: Request): Boolean =
        request.body != null && request.header("Content-Encoding") == null

    companion object {
        /**
         * The "after" value is always -1 because GzipRequestBody reports an unknown length, giving
         * log lines such as "before 512 -> after -1".
         */
        fun compressionLogMessage(originalBody: RequestBody, gzipRequestBody: RequestBody): String =
            "Request compressed: before ${originalBody.contentLength()} -> after ${gzipRequestBody.contentLength()}"
    }
}
