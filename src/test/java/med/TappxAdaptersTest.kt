/*
 * Starts the app before each test and stops it after, then checks the network: started with an
 * empty map, its banner, interstitial and rewarded adapters made with an app key each end in
 * RequestFailed. A rewarded adapter asked for without the key is refused as InvalidConfiguration.
 */
package med

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import med.Networks.activity
import med.Networks.app
import med.Networks.byName
import med.Networks.loadError
import med.Networks.awaitOffMain
import med.Networks.value
import host.AppHost
import xm.SdkHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tappx's adapters read the SDK's stored consent when they load, so the app's start (which starts the SDK) comes first. */
@RunWith(RobolectricTestRunner::class)
class TappxAdaptersTest {
    private val network = byName("com.drabenex.xmediator.mediation.tappx.XMediatorTappxMediationNetwork")

    @Before
    fun startTheApp() {
        // Runs before every test, because the stop after each test ends the previous start.
        SdkHost.startApp()
    }

    @After
    fun endProcess() = AppHost.stop()

    @Test
    fun initialisesAndEveryFormatEndsInNoFill() {
        val activity = activity()
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(emptyMap(), app, activity) })
        // Only the adapters get the app key; initialize above was given nothing.
        val params = mapOf("app_key" to "key")
        val adapters = awaitOffMain {
            listOf(
                value(network.createBannerAdapter(BannerSize.Phone, params, app, activity)),
                value(network.createInterstitialAdapter(params, app, activity)),
                value(network.createRewardedAdapter(params, app, activity)),
            )
        }
        // Only the error's type is checked, not its code or message.
        adapters.forEach { assertTrue(loadError(it) is AdapterLoadError.RequestFailed) }
    }

    @Test
    fun aMissingAppKeyIsAnInvalidConfiguration() {
        val activity = activity()
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.InvalidConfiguration),
            awaitOffMain { network.createRewardedAdapter(emptyMap(), app, activity) },
        )
    }
}
