/*
 * Passes successful responses through untouched and, for any non-successful one, reads the body
 * into a string, rebuilds the response around a fresh body holding the same bytes and content
 * type, and logs the failure at info level under the API request category. Reading the body
 * consumes it, so the rebuilt response is the one handed back to the caller. Any exception thrown
 * while logging is swallowed and never changes the returned response.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject

object ErrorLoggingInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        val responseCode = response.code
        val responseBody = response.body
        val responseString = responseBody?.string()

        val contentType = responseBody?.contentType()
        // Null when the original response had no body, in which case the rebuilt response carries
        // no body either.
        val newResponseBody = responseString?.toByteArray()?.toResponseBody(contentType)
        val newResponse = response.newBuilder()
            .body(newResponseBody)
            .build()

        try {
            logErrorResponse(responseCode, responseString)
        } catch (e: Exception) {
            // ignore
        }

        responseBody?.close()
        return newResponse
    }

    private fun logErrorResponse(
        responseCode: Int,
        responseString: String?
    ) {
        responseString?.let {
            try {
                val builder = StringBuilder()
                builder.append("Error: [")
                // A body that is not a JSON object throws here and is logged as "no data"; a null
                // body skips logging entirely.
                val json = JSONObject(responseString)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    builder.append("$key=${json[key]}")
                    builder.append(",")
                }
                builder.append("]").toString()
                logRequestFailed(responseCode, builder.toString())
            } catch (e: JSONException) {
                logRequestFailed(responseCode, "no data")
            }
        }
    }

    private fun logRequestFailed(code: Int, message: String) {
        XMediatorLogger.info(Category.apiRequest) { LogMessageSupplier(code, message) }
    }

    private fun LogMessageSupplier(code: Int, message: String?) = "Request failed: code=$code, $message"

}
