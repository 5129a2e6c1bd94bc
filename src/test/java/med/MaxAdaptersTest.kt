/*
 * Robolectric tests for the postbid and client-bidding AppLovin networks, both made by class name
 * from a shared package prefix. Each test initialises with an sdk_key. It then either creates
 * every format's adapter and loads it to an end, or creates bidder adapters and calls getBids,
 * comparing each result with one exact error. The last test covers the params checks at creation:
 * a non-string ad unit for postbid, and a cached ad of the wrong format for client bidding.
 */
package med

import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd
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
    /**
     * Every load and bid here must equal this error field by field: 204, the text "No Fill" and an
     * empty string.
     */
    private val noFill = AdapterLoadError.RequestFailed(204, "No Fill", "")

    @Test
    fun postbidNetworkInitialisesAndEveryFormatEndsInNoFill() {
        val activity = activity()
        val network = byName(prefix + "XMediatorMaxPostbidMediationNetwork")
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(mapOf("sdk_key" to "key"), app, activity) })
        // Postbid adapters are keyed by adunit_id, and the same value is used for all five
        // formats.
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
        // loadError fails the test if the failure callback has not run by the time the main looper
        // is idle.
        adapters.forEach { assertEquals(noFill, loadError(it)) }
    }

    @Test
    fun clientBiddingNetworkInitialisesAndEveryBidEndsInNoFill() {
        val activity = activity()
        val network = byName(prefix + "XMediatorMaxMediationNetwork")
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(mapOf("sdk_key" to "key"), app, activity) })
        // The SDK is one per process: another SDK key is a re-initialization.
        assertEquals(Either.Error<AdapterLoadError, Boolean>(AdapterLoadError.ReInitialization), awaitOffMain { network.isInitialized(mapOf("sdk_key" to "other"), app) })
        // The cast holds only because this network also implements ClientBidderNetwork; the
        // postbid network is never cast.
        val bidder = network as ClientBidderNetwork
        val consent = ConsentConfiguration(hasUserConsent = null, doNotSell = null, economicArea = null, isChildDirected = null)
        val bids = awaitOffMain {
            listOf(
                value(bidder.createBannerBidderAdapter(BannerBidderConfiguration(BidSlot(AdType.BANNER, "b"), consent, BannerSize.Phone))).getBids(),
                value(bidder.createInterstitialBidderAdapter(BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "i"), consent))).getBids(),
                value(bidder.createVideoBidderAdapter(BidderConfiguration(BidSlot(AdType.REWARDED, "r"), consent))).getBids(),
            )
        }
        // getBids answers the no-fill as an Either.Error, so the bidders were created and the
        // failure belongs to the bid.
        bids.forEach { assertEquals(Either.Error<AdapterLoadError, Any>(noFill), it) }
    }

    @Test
    fun aCreateWithoutItsAdUnitOrWithAnotherFormatsCachedAdIsAnInvalidConfiguration() {
        val activity = activity()
        // The Any type lets this one expected value be compared with the result of every create
        // call below.
        val invalid = Either.Error<AdapterLoadError, Any>(AdapterLoadError.InvalidConfiguration)
        val postbid = byName(prefix + "XMediatorMaxPostbidMediationNetwork")
        // The ad unit is the number 7 rather than a string, and that difference from the first
        // test is enough to fail the creation.
        assertEquals(invalid, awaitOffMain { postbid.createRewardedAdapter(mapOf("adunit_id" to 7), app, activity) })
        // The client-bidding network takes the ad its bid loaded; a rewarded ad does not make a banner.
        val rewarded = AppLovinRewardedAd("unit", Category("test"), emptyMap(), false, emptyMap())
        val max = byName(prefix + "XMediatorMaxMediationNetwork")
        assertEquals(invalid, awaitOffMain { max.createBannerAdapter(BannerSize.Phone, mapOf("cached_ad" to rewarded), app, activity) })
        // An interstitial refuses the rewarded ad too, so the format check is not limited to
        // banners.
        assertEquals(invalid, awaitOffMain { max.createInterstitialAdapter(mapOf("cached_ad" to rewarded), app, activity) })
    }
}
