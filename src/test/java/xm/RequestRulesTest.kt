/*
 * Runs OkHttp and Retrofit against local XMediatorServerStandIn servers, each closed by use when
 * its block ends. The first test sends a gzipped settings request through the SDK's
 * settings-header interceptor and records the header as it leaves. The second pings one server
 * through an API bound to another and checks which one receives it.
 */
package xm

import com.drabenex.xmediator.core.infrastructure.api.interceptors.GzipRequestBody
import com.drabenex.xmediator.core.infrastructure.api.interceptors.SettingsHeaderInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingApi
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifier
import com.drabenex.xmediator.standin.XMediatorServerStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * What the SDK's requests look like to its server: bodies gzipped, the settings header set.
 */
class RequestRulesTest {

    @Test
    fun gzippedBodyAndSettingsHeaderReachTheServer() {
        XMediatorServerStandIn("com.example.Network").use { server ->
            var settingsHeader: String? = null
            val client = OkHttpClient.Builder()
                .addInterceptor(SettingsHeaderInterceptor(enabled = true))
                .addNetworkInterceptor { chain ->
                    settingsHeader = chain.request().header("x3m-settings")
                    chain.proceed(chain.request())
                }
                .build()
            val body = GzipRequestBody("""{"app_key":"k"}""".toRequestBody("application/json".toMediaType()))
            val request = Request.Builder()
                .url(server.baseUrl() + "xmediator/settings")
                .header("Content-Encoding", "gzip")
                .post(body)
                .build()

            client.newCall(request).execute().use { response ->
                assertTrue(response.isSuccessful)
                // body!! holds because a successful OkHttp response from execute carries a body.
                assertTrue(response.body!!.string().contains("toggles"))
            }

            assertEquals("ok", settingsHeader)
            // The server is expected to record the body decompressed, equal to the JSON before
            // gzip.
            assertEquals("""{"app_key":"k"}""", server.requests.single().body)
        }
    }

    @Test
    fun aPingOfTheMainHostGoesToThatHost() {
        XMediatorServerStandIn("com.example.Network").use { current ->
            XMediatorServerStandIn("com.example.Network").use { main ->
                val api = Retrofit.Builder().baseUrl(current.baseUrl())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(PingApi::class.java)
                // The API's base URL is current's, but pingHost is given main's URL without its
                // trailing slash. The two checks below show the ping reaches main and never
                // current.
                runBlocking { PingVerifier(api).pingHost(main.baseUrl().trimEnd('/')) }
                assertEquals("/xmediator/ping", main.requests.single().path)
                assertTrue(current.requests.isEmpty())
            }
        }
    }
}
