/*
 * Checks whether a host is alive by calling its ping endpoint through PingApi and reporting true
 * only when the body's x3mResponse is exactly "pong". Network errors are not caught here and reach
 * the caller as exceptions.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.infrastructure.dto.X3mResponseDTO
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import retrofit2.Response

internal class PingVerifier(private val api: PingApi) {

    suspend fun pingHost(host: String): Boolean {
        XMediatorLogger.debug(TAG) { pingingMessage(host) }
        val response = api.ping("$host/xmediator/ping")
        XMediatorLogger.debug(TAG) { pingResponseMessage(response) }
        // An unsuccessful Retrofit response has a null body, so it yields false.
        return response.body()?.x3mResponse == "pong"
    }

    companion object {
        private val TAG = Category.hostResolver

        private fun pingingMessage(host: String) = "Pinging  host $host"
        private fun pingResponseMessage(response: Response<X3mResponseDTO>) =
            "Ping response was ${response.body()?.x3mResponse}"
    }
}
