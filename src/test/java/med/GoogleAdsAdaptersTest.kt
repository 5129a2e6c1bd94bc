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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleAdsAdaptersTest {
    private val noFill = AdapterLoadError.RequestFailed(3, null, "No fill.")

    @Test
    fun adManagerInitialisesAndEveryFormatEndsInNoFill() {
        val network = byName("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdManagerMediationNetwork")
        val activity = activity()
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(emptyMap(), app, activity) })
        assertEquals(Either.Success<AdapterLoadError, Boolean>(true), awaitOffMain { network.isInitialized(emptyMap(), app) })
        val params = mapOf("placement_id" to "/6499/example/interstitial")
        val adapters = awaitOffMain {
            listOf(
                value(network.createBannerAdapter(BannerSize.Phone, params, app, activity)),
                value(network.createInterstitialAdapter(params, app, activity)),
                value(network.createRewardedAdapter(params, app, activity)),
            )
        }
        adapters.forEach { assertEquals(noFill, loadError(it)) }
    }
}
