// Stand-in for the integration config API and the user sync/pulse API (not reachable here): a local HTTP server on this machine that answers GET /api/public/config with every integration switched off, and takes POST v1/u/sync and v1/e/pulse.
package com.talnevia.elysiumsdk.standin

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class ConfigApiServer private constructor(private val server: HttpServer) {
    val url: String get() = "http://localhost:${server.address.port}/"

    /** Stops the server and drops the settings that pointed the clients at it. */
    fun stop() {
        server.stop(0)
        System.clearProperty(PROPERTY)
        System.clearProperty(SYNC_PROPERTY)
    }

    companion object {
        const val PROPERTY = "talnevia.config.url"
        const val SYNC_PROPERTY = "aether.backend.url"

        /** Starts on a free port of the loopback interface and points talnevia.config.url and aether.backend.url at it. */
        fun start(): ConfigApiServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/api/public/config") { exchange ->
                val query = exchange.requestURI.rawQuery.orEmpty().split('&')
                    .mapNotNull { it.split('=', limit = 2).takeIf { p -> p.size == 2 } }
                    .associate { (k, v) -> k to java.net.URLDecoder.decode(v, "UTF-8") }
                val bundle = query["bundle_id"].orEmpty()
                val body = configFor(bundle, query["os"].orEmpty()).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(if (bundle.isEmpty()) 400 else 200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            server.createContext("/v1/") { exchange ->
                exchange.requestBody.readBytes()
                exchange.sendResponseHeaders(200, 2)
                exchange.responseBody.use { it.write("{}".toByteArray()) }
            }
            server.start()
            return ConfigApiServer(server).also { System.setProperty(PROPERTY, it.url); System.setProperty(SYNC_PROPERTY, it.url) }
        }

        private fun configFor(bundle: String, os: String) = """
            {"bundle_id":"$bundle","os":"$os","minimum_app_version":null,"force_update_date":null,
             "store_page":"https://play.google.com/store/apps/details?id=$bundle",
             "datadog":{"implementation":false,"percentage":5,"applicationId":"","clientToken":""},
             "amplitude":{"implementation":false,"region":null,"applicationkey":""},
             "singular":{"implementation":false,"sdk_key":"","sdk_secret":""},
             "one_signal":{"implementation":false,"api_id":""},
             "apps_flyer":{"implementation":false,"apps_flyer_key":"","apple_app_id":""},
             "whitelisted_users":[],"blacklisted_users":[],"qa_users":[],
             "from_cache":false,"cache_available":false}
        """.trimIndent()
    }
}
