package med

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.standin.XMediatorServerStandIn
import com.drabenex.xmediator.standin.XMediatorServerStandIn.Network
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.json.JSONObject
import xm.SdkHost
import java.util.concurrent.ConcurrentHashMap

/**
 * Every network adapter from the app's start: the SDK's local server names them all (each with the params its own
 * test gives it); an interstitial and a rewarded load each walk them. The SDK starts once a process, so this class runs in a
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
        Network("google_waterfall", prefix + "google_ads.XMediatorGoogleAdsMediationNetwork", """{"placement_id":"ca-app-pub-1/3"}"""),
        Network("max_postbid", prefix + "applovin.XMediatorMaxPostbidMediationNetwork", """{"sdk_key":"key","adunit_id":"unit"}"""),
        // AppLovin's SDK starts once a process for one mediation provider: MAX's, which the MAX networks start first.
        Network("applovin", prefix + "applovin.XMediatorAppLovinMediationNetwork", """{"sdk_key":"key","mediation_name":"max","zone_id":"zone"}"""),
        Network("facebook", prefix + "facebook.XMediatorFacebookMediationNetwork", """{"placement_id":"p"}"""),
        Network("fyber", prefix + "fyber.XMediatorFyberMediationNetwork", """{"app_id":"app","spot_id":"spot"}"""),
        // ironSource's SDK refuses an app key outside 5-10 characters before it calls anything.
        Network("ironsource", prefix + "ironsource.XMediatorIronSourceMediationNetwork", """{"app_key":"appkey1","instance_id":"0"}"""),
        Network("levelplay", prefix + "levelplay.XMediatorLevelPlayMediation", """{"app_key":"appkey1","adunit_id":"unit"}"""),
    )

    /** A client bidder's bid slots: one for each placement the test loads. */
    private fun slots(id: String) = """{"inter-placement":[{"bid_id":"$id","instance_id":"$id-i","ad_type":"interstitial"}],""" +
        """"rewarded-placement":[{"bid_id":"$id","instance_id":"$id-r","ad_type":"rewarded"}]}"""

    /** The client bidders: the SDK asks their bids before each waterfall and reports them in its request. */
    private val bidders = listOf(
        Network("max", prefix + "applovin.XMediatorMaxMediationNetwork", """{"sdk_key":"key"}""", slots("max")),
        Network("google_bidding", prefix + "google_ads.XMediatorGoogleAdsClientBiddingNetwork", "{}", slots("ca-app-pub-1/2")),
        Network("pangle_c2s", prefix + "pangle.XMediatorPangleC2SNetwork", """{"app_id":"app"}""", slots("pangle")),
        Network("stack", prefix + "stack.XMediatorStackMediationNetwork", """{"seller_id":"seller"}""", slots("stack")),
    )

    @After
    fun endProcess() {
        AppHost.stop()
        AppHost.server?.close()
        AppHost.server = null
    }

    @Test
    fun interstitialAndRewardedLoadsWalkEveryNetworkToItsFailure() {
        val server = XMediatorServerStandIn(bidders + waterfall)
        AppHost.server = server
        SdkHost.startApp()
        val results = ConcurrentHashMap<String, LoadResult>()
        val listener = object : RewardedAds.Listener, InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { results[placementId] = loadResult }
            override fun onEarnedReward(placementId: String) {}
        }
        XMediatorAds.interstitial.addListener(listener)
        XMediatorAds.rewarded.addListener(listener)
        XMediatorAds.interstitial.load("inter-placement")
        SdkHost.runUntil(120) { results.containsKey("inter-placement") }
        XMediatorAds.rewarded.load("rewarded-placement")
        SdkHost.runUntil(120) { results.containsKey("rewarded-placement") }

        for (placement in listOf("inter-placement", "rewarded-placement")) {
            val instances = results.getValue(placement).instances
            // The waterfall is walked to its end: every network in turn, each ending in a failure.
            assertEquals(waterfall.map { it.name }, instances.map { it.information.name })
            val errors = instances.associate { it.information.name to (it as InstanceResult.Failure).error }
            // Networks on stand-ins, and the MAX postbid network on AppLovin's served SDK: their own no-fill error.
            waterfall.take(13).forEach { assertTrue("${it.name}: ${errors[it.name]}", errors[it.name] is InstanceError.LoadFailed) }
            // AppLovin's own network (served SDK): its zone request does not answer within the instance's 5 s.
            assertEquals(InstanceError.Timeout, errors["applovin"])
            // Audience Network (served) keeps its code in a dex it loads at run time, absent here: its start outlasts the
            // init timeout, or, on a quicker run, fails first with the SDK's own error.
            assertTrue("${errors["facebook"]}", errors["facebook"] == InstanceError.InitTimeout || errors["facebook"] is InstanceError.LoadFailed)
            // Fyber (served): its load fails with its own error (FAILED, then SDK_NOT_INITIALIZED_OR_CONFIG_ERROR), its host unreachable.
            assertTrue("${errors["fyber"]}", errors["fyber"] is InstanceError.LoadFailed)
            // ironSource (served): its start fails without an answer from its host.
            assertEquals(InstanceError.InitializationFailed, errors["ironsource"])
            // LevelPlay runs on the same ironSource SDK, which one of the two networks starts in a process.
            assertEquals(InstanceError.ReinitializationUnsupported, errors["levelplay"])
        }

        // Each client bidder was started and asked for its bid, which ended in its no-fill error (the SDK's request
        // reports it); MAX's first bid outlasts the 5 s auction while AppLovin's served SDK starts.
        fun bidErrors(placement: String): Map<String, String> {
            val body = server.requests.first { it.path.endsWith("/xmediator/waterfall") && it.body.contains("\"$placement\"") }.body
            val prebids = JSONObject(body).getJSONArray("prebids")
            return (0 until prebids.length()).map { prebids.getJSONObject(it) }.associate { it.getString("instance_id") to it.getString("error") }
        }
        assertEquals(mapOf("max-i" to "timeout", "ca-app-pub-1/2-i" to "3", "pangle-i" to "20001", "stack-i" to "103"), bidErrors("inter-placement"))
        assertEquals(mapOf("max-r" to "204_No Fill", "ca-app-pub-1/2-r" to "3", "pangle-r" to "20001", "stack-r" to "103"), bidErrors("rewarded-placement"))
    }
}
