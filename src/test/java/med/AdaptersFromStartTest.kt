package med

import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.standin.XMediatorServerStandIn
import com.drabenex.xmediator.standin.XMediatorServerStandIn.Network
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import xm.SdkHost
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every network adapter from the app's start: the SDK's local server names them all (each with the params its own
 * test gives it) and one interstitial load walks them. The SDK starts once a process, so this class runs in a
 * sandbox of its own (the instrumented package below is only its key), where the app's start meets this server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["med.adaptersfromstart"])
class AdaptersFromStartTest {
    private val prefix = "com.drabenex.xmediator.mediation."

    private val waterfall = listOf(
        Network("unity", prefix + "unity.XMediatorUnityMediationNetwork", """{"game_id":"game","placement_id":"placement"}"""),
        Network("vungle", prefix + "vungle.XMediatorVungleMediationNetwork", """{"app_id":"app","placement_id":"placement"}"""),
        Network("tappx", prefix + "tappx.XMediatorTappxMediationNetwork", """{"app_key":"key"}"""),
        Network("yandex", prefix + "yandex.XMediatorYandexMediationNetwork", """{"ad_unit_id":"unit"}"""),
        Network("chartboost", prefix + "chartboost.XMediatorChartboostMediationNetwork", """{"app_id":"app","app_signature":"signature","ad_location":"location"}"""),
        Network("mintegral", prefix + "mintegral.XMediatorMintegralMediationNetwork", """{"app_id":"app","app_key":"key","unit_id":"unit","placement_id":"placement"}"""),
        Network("moloco", prefix + "moloco.XMediatorMolocoMediationNetwork", """{"app_key":"key","bid_mediation_name":"XMediator","bid_mediation_version":"1","adunit_id":"unit","bid_adm":"{}"}"""),
        Network("ogury", prefix + "ogury.XMediatorOguryMediationNetwork", """{"asset_key":"asset","adunit_id":"unit"}"""),
        Network("pangle", prefix + "pangle.XMediatorPangleMediationNetwork", """{"app_id":"app","placement_id":"placement"}"""),
        Network("prebid_mobile", prefix + "prebid_mobile.XMediatorPrebidMobileMediationNetwork", """{"verbose":true,"custom_targeting":{"bid_adm":"<div>ad</div>"}}"""),
        Network("google_ads", prefix + "google_ads.XMediatorGoogleAdManagerMediationNetwork", """{"placement_id":"/6499/example/interstitial"}"""),
        Network("max_postbid", prefix + "applovin.XMediatorMaxPostbidMediationNetwork", """{"sdk_key":"key","adunit_id":"unit"}"""),
        Network("applovin", prefix + "applovin.XMediatorAppLovinMediationNetwork", """{"sdk_key":"key","mediation_name":"max","zone_id":"zone"}"""),
        Network("facebook", prefix + "facebook.XMediatorFacebookMediationNetwork", """{"placement_id":"p"}"""),
        Network("fyber", prefix + "fyber.XMediatorFyberMediationNetwork", """{"app_id":"app","spot_id":"spot"}"""),
        Network("ironsource", prefix + "ironsource.XMediatorIronSourceMediationNetwork", """{"app_key":"appkey1","instance_id":"0"}"""),
        Network("levelplay", prefix + "levelplay.XMediatorLevelPlayMediation", """{"app_key":"appkey1","adunit_id":"unit"}"""),
    )

    private fun slot(id: String) = """{"inter-placement":[{"bid_id":"$id","instance_id":"$id","ad_type":"interstitial"}]}"""

    private val bidders = listOf(
        Network("max", prefix + "applovin.XMediatorMaxMediationNetwork", """{"sdk_key":"key"}""", slot("max-unit")),
        Network("google_bidding", prefix + "google_ads.XMediatorGoogleAdsClientBiddingNetwork", "{}", slot("ca-app-pub-1/2")),
        Network("pangle_c2s", prefix + "pangle.XMediatorPangleC2SNetwork", """{"app_id":"app"}""", slot("pangle-slot")),
        Network("stack", prefix + "stack.XMediatorStackMediationNetwork", """{"seller_id":"seller"}""", slot("stack-slot")),
    )

    @After
    fun endProcess() {
        AppHost.stop()
        AppHost.server?.close()
        AppHost.server = null
    }

    @Test
    fun oneInterstitialLoadWalksEveryNetworkToItsFailure() {
        ShadowLog.stream = System.out
        val server = XMediatorServerStandIn(bidders + waterfall)
        AppHost.server = server
        SdkHost.startApp()
        val results = CopyOnWriteArrayList<LoadResult>()
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { results += loadResult }
        })
        XMediatorAds.interstitial.load("inter-placement")
        SdkHost.runUntil(150) { results.isNotEmpty() }

        val instances = results.first().instances
        instances.forEach { println("RESULT " + it) }
        assertEquals(waterfall.map { it.name }, instances.map { it.information.name })
        server.requests.filter { it.path.endsWith("waterfall") }.forEach { println("REQ " + it.body) }
    }
}
