/*
 * Robolectric tests for Pangle's waterfall network and its C2S network, both made by class name.
 * Beyond the no-fill and missing-placement checks, three tests load one adapter each through
 * atLoaded and read the ad from inside onLoaded, as a host does. One uses a C2S banner wrapping an
 * already-won PAGBannerAd. The other two use waterfall banner and interstitial adapters whose SDK
 * loads are answered at once by the Robolectric shadows FilledPangleBanner and
 * FilledPangleInterstitial, which replace PAGBannerAd and PAGInterstitialAd methods only in tests
 * that name them in @Config.
 */
package med

import android.app.Application
import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import med.Networks.activity
import med.Networks.app
import med.Networks.byName
import med.Networks.loadError
import med.Networks.awaitOffMain
import med.Networks.value
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PangleAdaptersTest {
    private val network = byName("com.drabenex.xmediator.mediation.pangle.XMediatorPangleMediationNetwork")

    @Test
    fun initialisesAndEveryFormatEndsInNoFill() {
        val activity = activity()
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(mapOf("app_id" to "app"), app, activity) })
        val params = mapOf("placement_id" to "placement")
        val adapters = awaitOffMain {
            listOf(
                value(network.createBannerAdapter(BannerSize.Phone, params, app, activity)),
                value(network.createInterstitialAdapter(params, app, activity)),
                value(network.createRewardedAdapter(params, app, activity)),
            )
        }
        adapters.forEach { assertTrue(loadError(it) is AdapterLoadError.RequestFailed) }
    }

    @Test
    fun aMissingPlacementIsAnInvalidConfiguration() {
        val activity = activity()
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.InvalidConfiguration),
            awaitOffMain { network.createBannerAdapter(BannerSize.Mrec, emptyMap(), app, activity) },
        )
    }

    /** Loads [adapter] and returns what [read] gives inside its load listener's onLoaded, where a host reads the ad. */
    private fun <T> atLoaded(adapter: Loadable, read: () -> T): T? {
        // Stays null when the load fails, or when the load has not reported by the time load
        // returns.
        var seen: T? = null
        adapter.loadListener = object : LoadableListener {
            @Deprecated("Use onLoaded(info: AdapterLoadInfo) instead.")
            override fun onLoaded(creativeId: String?) { seen = read() }
            override fun onLoaded(info: AdapterLoadInfo) { seen = read() }
            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {}
        }
        // Unlike loadError, no looper idling follows, so seen is set only if the listener is
        // called before load returns; the shadows below answer synchronously.
        adapter.load()
        return seen
    }

    @Test
    fun aBiddingBannerHasItsViewWhenItReportsItsLoad() {
        val view = View(app)
        // An anonymous PAGBannerAd whose getBannerView returns the view made above, so the test
        // can check that exact instance.
        val won = object : PAGBannerAd() { override fun getBannerView() = view }
        val c2s = byName("com.drabenex.xmediator.mediation.pangle.XMediatorPangleC2SNetwork")
        val activity = activity()
        // The C2S network takes the won ad under banner_request instead of a placement id.
        val banner = awaitOffMain { value(c2s.createBannerAdapter(BannerSize.Phone, mapOf("banner_request" to won), app, activity)) }
        // assertSame demands the very view the won ad returns, read while onLoaded runs.
        assertSame(view, atLoaded(banner) { banner.view })
    }

    @Test
    @Config(shadows = [FilledPangleBanner::class])
    fun aWaterfallBannerHasItsViewWhenItReportsItsLoad() {
        val activity = activity()
        // With FilledPangleBanner active, the SDK's loadAd answers onAdLoaded at once, so this
        // banner fills instead of failing.
        val banner = awaitOffMain { value(network.createBannerAdapter(BannerSize.Phone, mapOf("placement_id" to "placement"), app, activity)) }
        // The shadow's getBannerView makes a new View on each call, so only non-null is checked,
        // not identity.
        assertNotNull(atLoaded(banner) { banner.view })
    }

    @Test
    @Config(shadows = [FilledPangleInterstitial::class])
    fun anInterstitialIsReadyWhenItReportsItsLoad() {
        val activity = activity()
        val interstitial = awaitOffMain { value(network.createInterstitialAdapter(mapOf("placement_id" to "placement"), app, activity)) }
        // isReady is read inside onLoaded and must already be true there.
        assertEquals(true, atLoaded(interstitial) { interstitial.isReady() })
    }
}

/** Pangle's SDK filling every banner load. */
@Implements(value = PAGBannerAd::class, isInAndroidSdk = false)
class FilledPangleBanner {
    /**
     * Returns a fresh View on the test application each time it is called.
     */
    @Implementation
    fun getBannerView(): View = View(RuntimeEnvironment.getApplication())

    companion object {
        // The static loadAd is shadowed through the companion with JvmStatic, and it calls
        // onAdLoaded with a new PAGBannerAd before returning.
        @JvmStatic
        @Implementation
        fun loadAd(placementId: String, request: PAGBannerRequest, listener: PAGBannerAdLoadListener) = listener.onAdLoaded(PAGBannerAd())
    }
}

/** Pangle's SDK filling every interstitial load. */
@Implements(value = PAGInterstitialAd::class, isInAndroidSdk = false)
class FilledPangleInterstitial {
    companion object {
        /**
         * The same synchronous answer for interstitials, with a new PAGInterstitialAd.
         */
        @JvmStatic
        @Implementation
        fun loadAd(placementId: String, request: PAGInterstitialRequest, listener: PAGInterstitialAdLoadListener) = listener.onAdLoaded(PAGInterstitialAd())
    }
}
