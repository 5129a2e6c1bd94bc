/*
 * Starts the network with no params at all, then expects banner, interstitial and rewarded
 * adapters for one ad unit id to end in RequestFailed. Without the ad unit id, an interstitial is
 * refused as InvalidConfiguration.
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
class YandexAdaptersTest {
    private val network = byName("com.drabenex.xmediator.mediation.yandex.XMediatorYandexMediationNetwork")

    @Test
    fun initialisesAndEveryFormatEndsInNoFill() {
        val activity = activity()
        // Initialize needs no params here; the ad unit id is passed only to the adapters.
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(emptyMap(), app, activity) })
        val params = mapOf("ad_unit_id" to "unit")
        val adapters = awaitOffMain {
            listOf(
                value(network.createBannerAdapter(BannerSize.Phone, params, app, activity)),
                value(network.createInterstitialAdapter(params, app, activity)),
                value(network.createRewardedAdapter(params, app, activity)),
            )
        }
        // Any RequestFailed passes; the code and message are not compared.
        adapters.forEach { assertTrue(loadError(it) is AdapterLoadError.RequestFailed) }
    }

    @Test
    fun aMissingAdUnitIsAnInvalidConfiguration() {
        val activity = activity()
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.InvalidConfiguration),
            awaitOffMain { network.createInterstitialAdapter(emptyMap(), app, activity) },
        )
    }
}
