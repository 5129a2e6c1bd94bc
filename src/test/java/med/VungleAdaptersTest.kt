/*
 * Starts the network with an app id, then expects banner, interstitial and rewarded adapters for
 * one placement to end in RequestFailed. An interstitial asked for with an empty map is refused as
 * InvalidConfiguration.
 */
package med

import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import med.Networks.activity
import med.Networks.app
import med.Networks.byName
import med.Networks.loadError
import med.Networks.awaitOffMain
import med.Networks.value
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VungleAdaptersTest {
    private val network = byName("com.drabenex.xmediator.mediation.vungle.XMediatorVungleMediationNetwork")

    @Test
    fun initialisesAndEveryFormatEndsInNoFill() {
        val activity = activity()
        // The app id is given only to initialize; each adapter gets only the placement id below.
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(mapOf("app_id" to "app"), app, activity) })
        val params = mapOf("placement_id" to "placement")
        val adapters = awaitOffMain {
            listOf(
                value(network.createBannerAdapter(BannerSize.Phone, params, app, activity)),
                value(network.createInterstitialAdapter(params, app, activity)),
                value(network.createRewardedAdapter(params, app, activity)),
            )
        }
        // Only the type of each load error is compared, so any RequestFailed passes.
        adapters.forEach { assertTrue(loadError(it) is AdapterLoadError.RequestFailed) }
    }

    @Test
    fun aMissingPlacementIsAnInvalidConfiguration() {
        val activity = activity()
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.InvalidConfiguration),
            awaitOffMain { network.createInterstitialAdapter(emptyMap(), app, activity) },
        )
    }
}
