/*
 * Starts the network with a seller id, then uses it as a ClientBidderNetwork to make banner,
 * interstitial and video bidder adapters, each for its own BidSlot, and expects every getBids
 * result to be a RequestFailed error. A second test shows that an interstitial adapter asked for
 * with empty params is refused as InvalidConfiguration.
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
import med.Networks.activity
import med.Networks.app
import med.Networks.awaitOffMain
import med.Networks.byName
import med.Networks.value
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StackAdaptersTest {
    private val network = byName("com.drabenex.xmediator.mediation.stack.XMediatorStackMediationNetwork")

    @Test
    fun initialisesAndEveryBidEndsInNoFill() {
        val activity = activity()
        assertEquals(Either.Success<AdapterLoadError, Unit>(Unit), awaitOffMain { network.initialize(mapOf("seller_id" to "seller"), app, activity) })
        // The cast throws if the network is not a client bidder, failing the test before any bid
        // is asked for.
        val bidder = network as ClientBidderNetwork
        // All four consent fields are null, so no consent answer is given to the bidders.
        val consent = ConsentConfiguration(hasUserConsent = null, doNotSell = null, economicArea = null, isChildDirected = null)
        // getBids runs inside the awaited block, together with each adapter's creation.
        val bids = awaitOffMain {
            listOf(
                value(bidder.createBannerBidderAdapter(BannerBidderConfiguration(BidSlot(AdType.BANNER, "b"), consent, BannerSize.Phone))).getBids(),
                value(bidder.createInterstitialBidderAdapter(BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "i"), consent))).getBids(),
                value(bidder.createVideoBidderAdapter(BidderConfiguration(BidSlot(AdType.REWARDED, "r"), consent))).getBids(),
            )
        }
        // The cast to Either.Error throws for a successful bid, so a fill fails the test as well.
        bids.forEach { assertTrue((it as Either.Error).error is AdapterLoadError.RequestFailed) }
    }

    @Test
    fun aLoadWithoutAnAuctionIsAnInvalidConfiguration() {
        val activity = activity()
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.InvalidConfiguration),
            awaitOffMain { network.createInterstitialAdapter(emptyMap(), app, activity) },
        )
    }
}
