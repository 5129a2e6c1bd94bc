/*
 * Robolectric tests for three Google Ads networks that the core loads by class name: the Ad
 * Manager network, the waterfall network and the client-bidding network. Each is initialised off
 * the main thread with empty params, then every format it offers is created and loaded, and all
 * must end in the same no-fill error. Further tests cover the debugging suite choosing Google's
 * testing tool from a saved network config, a client bid asked for before initialisation, and an
 * adapter created without its bid. The last test checks how child-directed and test-mode params
 * land in MobileAds' static request configuration, reading it right after each call.
 */
package med

import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import med.Networks.activity
import med.Networks.app
import med.Networks.awaitOffMain
import med.Networks.byName
import med.Networks.loadError
import med.Networks.value
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.drabenex.xmediator.core.utils.DeviceInformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleAdsAdaptersTest {
    /**
     * Every Google load and bid below must equal this exact error: first field 3, a null second
     * field and the message "No fill.". A change to any one of the three fields fails all of them.
     */
    private val noFill = AdapterLoadError.RequestFailed(3, null, "No fill.")

    @Test
    fun adManagerInitialisesAndEveryFormatEndsInNoFill() {
        val network = byName("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdManagerMediationNetwork")
        val activity = activity()
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(emptyMap(), app, activity) })
        // After the initialize above, isInitialized with the same empty params must answer true
        // rather than an error.
        assertEquals(Either.Success<AdapterLoadError, Boolean>(true), awaitOffMain { network.isInitialized(emptyMap(), app) })
        // An Ad Manager path serves as the placement for all three formats, banner and rewarded
        // included.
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

    @Test
    fun waterfallInitialisesAndEveryFormatEndsInNoFill() {
        val google = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork"
        val network = byName(google)
        val activity = activity()
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(emptyMap(), app, activity) })
        // value throws if any of the five creations is refused, so this one placement id must be
        // accepted for every format.
        val params = mapOf("placement_id" to "ca-app-pub-3940256099942544/1033173712")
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
        // The debugging suite offers Google's testing tool once the init answer names this network.
        val partners = X3MInMemoryNetworkRepository().apply {
            // The saved config carries, in its third field, the same class name that byName used
            // above, with empty params and mode MEDIATION.
            save(listOf(NetworkConfig("1", "google", google, emptyMap(), null, 0, false, AdSourceMode.MEDIATION)))
        }
        // The list must hold exactly the Google tool and nothing more, with a fresh
        // TestingToolsRepository.
        assertEquals(listOf(TestingTool.GoogleTestingTool), TestingToolsService(partners, TestingToolsRepository()).fetchTestingTools())
    }

    @Test
    fun clientBiddingInitialisesAndEveryFormatsBidEndsInNoFill() {
        // The cast fails the test unless this network also implements ClientBidderNetwork.
        val network = byName("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsClientBiddingNetwork") as ClientBidderNetwork
        val activity = activity()
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(emptyMap(), app, activity) })
        // All four consent fields are null, so no consent signal goes with these bids.
        val consent = ConsentConfiguration(null, null, null, null)
        val bidders = awaitOffMain {
            listOf(
                value(network.createBannerBidderAdapter(BannerBidderConfiguration(BidSlot(AdType.BANNER, "ca-app-pub-1/1"), consent, BannerSize.Phone))),
                value(network.createInterstitialBidderAdapter(BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "ca-app-pub-1/2"), consent))),
                value(network.createVideoBidderAdapter(BidderConfiguration(BidSlot(AdType.REWARDED, "ca-app-pub-1/3"), consent))),
            )
        }
        // Creating the bidders already succeeded through value; the no-fill appears only when
        // getBids runs, as an Either.Error rather than through a listener.
        bidders.forEach { bidder ->
            assertEquals(Either.Error<AdapterLoadError, Nothing>(noFill), awaitOffMain { (bidder as BidderAdapter).getBids() })
        }
    }

    @Test
    fun aBidBeforeTheStartAndAnAdapterWithoutItsBidFail() {
        val network = byName("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsClientBiddingNetwork") as ClientBidderNetwork
        val slot = BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "ca-app-pub-1/2"), ConsentConfiguration(null, null, null, null))
        // Without an initialize call in this test, creating a bidder answers Initialization
        // instead of an adapter.
        assertEquals(Either.Error<AdapterLoadError, Nothing>(AdapterLoadError.Initialization), awaitOffMain { network.createInterstitialBidderAdapter(slot) })
        val activity = activity()
        // The waterfall's params name the placement but carry no bid of this network.
        val withoutBid = awaitOffMain { (network as com.drabenex.xmediator.core.domain.mediation.MediationNetwork).createInterstitialAdapter(mapOf("google-placement-id" to "ca-app-pub-1/2"), app, activity) }
        // Without a bid, the creation itself fails, with first field 100001 and the remaining
        // fields left at their defaults.
        assertEquals(Either.Error<AdapterLoadError, Nothing>(AdapterLoadError.RequestFailed(100001)), withoutBid)
    }

    @Test
    fun theConsentsChildTagAndTestModeReachTheRequestSettings() {
        val network = byName("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdManagerMediationNetwork")
        val activity = activity()
        // The child-directed flag goes in through the initialize params under this key, and its
        // effect is read from MobileAds' static request configuration.
        awaitOffMain { network.initialize(mapOf("com_weldedor_xmediator_is_child_directed" to true), app, activity) }
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
        // An adapter made in test mode, with no child tag in its params, keeps the tag and adds this device to the test devices.
        awaitOffMain { network.createInterstitialAdapter(mapOf("placement_id" to "/6499/example/interstitial", "test" to true), app, activity) }
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
        // The id is computed by the core's DeviceInformation for this app, so the id the adapter
        // adds must match that computation.
        assertTrue(DeviceInformation(app).deviceId in MobileAds.getRequestConfiguration().testDeviceIds)
        // Out of test mode the list is emptied again.
        awaitOffMain { network.createInterstitialAdapter(mapOf("placement_id" to "/6499/example/interstitial", "com_weldedor_xmediator_is_child_directed" to false), app, activity) }
        // A child key of false in the adapter params overrides the true given at initialisation.
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE, MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
        assertEquals(emptyList<String>(), MobileAds.getRequestConfiguration().testDeviceIds)
    }
}
