package med

import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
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

/**
 * The AppLovin MAX networks, started on the served AppLovin SDK; their ads are the newer MAX
 * SDK's (stand-ins that never fill), so each load ends in MAX's no-fill error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaxAdaptersTest {
    private val prefix = "com.drabenex.xmediator.mediation.applovin."
    private val noFill = AdapterLoadError.RequestFailed(204, "No Fill", "")

    @Test
    fun postbidNetworkInitialisesAndEveryFormatEndsInNoFill() {
        val activity = activity()
        val network = byName(prefix + "XMediatorMaxPostbidMediationNetwork")
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(mapOf("sdk_key" to "key"), app, activity) })
        val params = mapOf("adunit_id" to "unit")
        val adapters = awaitOffMain {
            listOf(
                value(network.createBannerAdapter(BannerSize.Phone, params, app, activity)),
                value(network.createInterstitialAdapter(params, app, activity)),
                value(network.createRewardedAdapter(params, app, activity)),
                value(network.createAppOpenAdapter(params, app, activity)),
                value(network.createNativeAdapter(params, app, activity)),
            )
        }
        adapters.forEach { assertEquals(noFill, loadError(it)) }
    }
}
