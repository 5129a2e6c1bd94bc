/*
 * Drives one mediation network, built from its class name, through start, adapter creation and
 * load on Robolectric, and checks the exact AdapterLoadError each path ends in. One test starts it
 * and expects banner, interstitial and rewarded adapters made from inline bid markup to end in no
 * fill. Another shows that params lacking the markup are refused when the adapter is made. The
 * last points the markup at a local server that answers 404 and waits for the load listener's
 * failure.
 */
package med

import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import med.Networks.activity
import med.Networks.app
import med.Networks.awaitOffMain
import med.Networks.byName
import med.Networks.loadError
import med.Networks.value
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrebidMobileAdaptersTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own network
     * object from byName.
     */
    private val network = byName("com.drabenex.xmediator.mediation.prebid_mobile.XMediatorPrebidMobileMediationNetwork")

    @Test
    fun initialisesAndEveryFormatEndsInNoFill() {
        val activity = activity()
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(mapOf("verbose" to true), app, activity) })
        // Asked with an empty map, the network still answers true, so its started state comes from
        // the call above and not from these params.
        assertEquals(Either.Success<AdapterLoadError, Boolean>(true), awaitOffMain { network.isInitialized(emptyMap(), app) })
        val params = mapOf("custom_targeting" to mapOf("bid_adm" to "<div>ad</div>"))
        // The destructured names follow the list's order, so reordering the three calls would swap
        // which adapter each assertion checks.
        val (banner, interstitial, rewarded) = awaitOffMain {
            listOf(
                value(network.createBannerAdapter(BannerSize.Phone, params, app, activity)),
                value(network.createInterstitialAdapter(params, app, activity)),
                value(network.createRewardedAdapter(params, app, activity)),
            )
        }
        // The banner's view hands on the SDK's message; the fullscreen formats map it to a code and a name.
        assertEquals(AdapterLoadError.RequestFailed(errorDescription = "Ad load failed: no fill"), loadError(banner))
        // The fullscreen error adds code 100102, a name and the prefix "SDK internal error: " to
        // the same message the banner gives.
        val noFill = AdapterLoadError.RequestFailed(100102, "internal_ad_load_failed_no_fill", "SDK internal error: Ad load failed: no fill")
        assertEquals(noFill, loadError(interstitial))
        assertEquals(noFill, loadError(rewarded))
    }

    @Test
    fun withoutTheBidsMarkupNoAdapterIsMade() {
        val activity = activity()
        // The params hold a price target but no bid_adm, so creation fails at once with code
        // 100100 and no name or description.
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.RequestFailed(100100)),
            awaitOffMain { network.createInterstitialAdapter(mapOf("custom_targeting" to mapOf("hb_pb" to "0.5")), app, activity) },
        )
    }

    @Test
    fun markupFetchedFromItsUrlEndsInTheHttpStatusWhenTheServerRefuses() {
        // Port 0 lets the system pick a free port, which the URL below reads back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A response length of -1 sends the 404 with no body.
            createContext("/adm") { it.sendResponseHeaders(404, -1); it.close() }
            start()
        }
        try {
            val activity = activity()
            val url = "http://127.0.0.1:${server.address.port}/adm"
            val params = mapOf("custom_targeting" to mapOf("bid_adm_url" to url))
            val adapter = awaitOffMain { value(network.createRewardedAdapter(params, app, activity)) } as Loadable
            val error = CompletableFuture<AdapterLoadError>()
            adapter.loadListener = object : LoadableListener {
                @Deprecated("Use onLoaded(info: AdapterLoadInfo) instead.")
                override fun onLoaded(creativeId: String?) = Unit
                override fun onLoaded(info: AdapterLoadInfo) = Unit
                override fun onFailedToLoad(adapterLoadError: AdapterLoadError) { error.complete(adapterLoadError) }
            }
            adapter.load()
            // The timed get turns a listener that is never called into a failure after 20 seconds
            // instead of a hung test; the expected name is built from the 404 status.
            assertEquals(AdapterLoadError.RequestFailed(errorName = "http_error_404"), error.get(20, TimeUnit.SECONDS))
        } finally {
            // The server is stopped in finally, so it and its port are released even when the
            // assertion fails.
            server.stop(0)
        }
    }
}
