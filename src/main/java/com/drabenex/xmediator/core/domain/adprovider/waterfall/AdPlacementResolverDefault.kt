/*
 * Turns an ad request for one placement into a loaded ad or a failure result. resolve first runs
 * toggle and filter checks on the caller's context and returns an error at once if one fails.
 * Otherwise it moves to the IO dispatcher, builds prebid resolvers that match the ad format, waits
 * for all bids, then passes the bids, a notifier, the banner size and a new ad lifecycle to a
 * waterfall loader built by the injected factory.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import android.app.Application
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.AdProviderFilter
import com.drabenex.xmediator.core.domain.adprovider.AdProviderLog
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2.BannerFormat
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2.FullScreenFormat
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2.NativeFormat
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.buffer.NotifyServiceFactory
import com.drabenex.xmediator.core.domain.buffer.utils.BidsFactory
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.PrebidBidder
import com.drabenex.xmediator.core.domain.waterfall.WaterfallFactory
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefaultCoroutine
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.infrastructure.prebid.*
import com.drabenex.xmediator.core.infrastructure.providers.DeviceIdentifiers
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * One instance serves one ad format: adCacheType picks the bidders for every request and tags
 * every debug log line.
 */
internal class AdPlacementResolverDefault(
    private val application: Application,
    private val resolveWaterfallFactory: WaterfallResolverFactory,
    private val adCacheType: AdFormat2,
    private val adLifecycleFactory: WaterfallFactory,
    private val dispatchers: CoroutineDispatchers
) {

    private val bidsFactory = BidsFactory
    private val notifyServiceFactory = NotifyServiceFactory
    private val uuidGenerator: DeviceIdentifiers = ShortUuidProvider()
    /**
     * The placement filter is taken from the service locator once, when the instance is built, and
     * is consulted only while the settings-placements toggle is on.
     */
    private val placementValidator: AdProviderFilter = ServiceLocator.placementFilterLazy.value

    /**
     * Early rejections return an error WaterfallResult directly; past them, whatever
     * loadWaterfallForRequest returns becomes the result.
     */
    suspend fun resolve(adRequest: AdRequest): Either<WaterfallResult, LoadableResult> {

        val placementId = adRequest.placementId
        val customProperties = adRequest.customProperties

        // The checks run in this order and the first one that fails wins: app disabled, then
        // placement rejected by the filter, then native ads toggled off.
        if (XMediatorToggles.isAppDisabled) {
            AdProviderLog.debug(adCacheType.toString()) { appDisabledMessage(placementId) }
            return error(WaterfallResult.AppDisabled)
        }

        if (XMediatorToggles.isUseSettingsPlacementsEnabled &&
            !placementValidator.accepts(placementId)
        ) {
            AdProviderLog.debug(adCacheType.toString()) { placementDisabledMessage(placementId) }
            return error(WaterfallResult.PlacementDisabled)
        }

        // Only the native rejection writes no debug log, and it reports a request error rather
        // than a result of its own.
        if (adCacheType.toAdType() == AdType.NATIVE && !XMediatorToggles.isNativeAdsEnabled) {
            return error(WaterfallResult.RequestError(HttpError.Unexpected("ad type not enabled")))
        }

        // Everything below runs on the IO dispatcher; the checks above stay on the caller's
        // context, so a rejected request never switches dispatcher.
        return withContext(dispatchers.ioDispatcher) {
            AdProviderLog.debug(adCacheType.toString()) { "to resolve $adRequest" }

            // The identifier is read once, and that same value goes to the bid resolvers, the
            // notifier and the waterfall loader.
            val uuid = uuidGenerator.advertisingId
            val waterfall = adLifecycleFactory.createWaterfall(placementId)

            // This when has no else branch and is used as a value, so a new AdFormat2 subtype will
            // not compile until it gets its own bidder choice here.
            val prebidResolvers = when (adCacheType) {
                is FullScreenFormat -> {
                    val adType = adCacheType.toAdType()
                    // Rewarded ads take the video client and server bidders; interstitial and
                    // app-open ads the standard ones.
                    val clientBidderFactory: BidderAdapterFactory = when (adType) {
                        AdType.REWARDED -> VideoClientBidderAdapterFactory()
                        else -> StandardClientBidderAdapterFactory()
                    }
                    val serverBidderFactory: PrebidBidder = when (adType) {
                        AdType.REWARDED -> VideoServerBidderAdapterFactory()
                        else -> StandardPrebidBidder()
                    }
                    bidsFactory.createPrebidBidResolvers(
                        placementId,
                        clientBidderFactory,
                        serverBidderFactory,
                        application,
                        uuid
                    )
                }

                is BannerFormat -> bidsFactory.createPrebidBidResolvers(
                    placementId,
                    PrebidBannerBidderAdapterFactory(adCacheType.sizeKey.resolve(application)),
                    PrebidBannerBidder(),
                    application,
                    uuid
                )

                is NativeFormat -> bidsFactory.createPrebidBidResolvers(
                    placementId,
                    UnsupportedClientBidderAdapterFactory(),
                    UnsupportedServerBidderAdapterFactory(),
                    application,
                    uuid
                )
            }

            // coroutineScope returns only after every child coroutine started in it has finished,
            // so all bids are gathered before the notifier and waterfall are built.
            val prebid = coroutineScope {
                GetBidsDefaultCoroutine(prebidResolvers)(this)
            }
            val notifyService = notifyServiceFactory.createNotifierService(
                placementId,
                adCacheType.toAdType(),
                uuid
            )

            // Only banners have a size, and it is null for full-screen and native formats; it is
            // resolved here a second time, apart from the banner bidder factory above.
            val size = (adCacheType as? BannerFormat)?.let { type ->
                type.sizeKey.resolve(application)
            }

            // A new loader is built for each request and receives the lifecycle created earlier,
            // the collected bids and the request's custom properties.
            resolveWaterfallFactory.createWaterfall(
                placementId,
                uuid,
                notifyService,
                size,
                adCacheType
            )
                .loadWaterfallForRequest(waterfall, prebid, customProperties)
        }
    }

    private companion object {
        fun placementDisabledMessage(placementId: String) =
            "Placement disabled, placement_id = $placementId is not valid skipping load"

        fun appDisabledMessage(placementId: String) =
            "App disabled, placement_id = $placementId skipping load"
    }
}
