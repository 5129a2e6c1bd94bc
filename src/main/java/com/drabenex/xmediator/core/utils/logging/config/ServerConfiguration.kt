/*
 * Holds a logging server endpoint and token. isValidUrl accepts only http or https URIs with a
 * non-blank host, and any parse exception yields false.
 */
package com.drabenex.xmediator.core.utils.logging.config

import java.net.URI

class ServerConfiguration(bulkEndpoint: String, val token: String) {

    val endpoint: String = bulkEndpoint

    fun isValidUrl(): Boolean {
        return runCatching {
            val url = URI(endpoint)

            val scheme = url.scheme
            val host = url.host

            (scheme == "http" || scheme == "https") && !host.isNullOrBlank()
        }.getOrDefault(false)
    }
}
