/*
 * Turns Google AdListener events for a GoogleAdsNativeAdapter into adapter state changes and
 * listener calls. Each handler runs inside with(adapter), so logger, showListener, loaded,
 * loadParams and the helper functions all resolve against that adapter. Only click, load failure
 * and impression reach the mediation layer; closed, loaded, opened and swipe-click events are only
 * logged.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class GoogleAdsBannerAdListener(private val adapter: GoogleAdsNativeAdapter) :
    AdListener() {

    override fun onAdClicked() {
        with(adapter) {
            logger.debug { "[Google] [AdListener] onAdClicked: $adapter" }
            // With no show listener attached, the click is dropped and a warning naming the event
            // is logged instead.
            showListener?.onClicked() ?: run {
                logWarningShowListener(logger, "onClicked")
            }
        }
    }

    override fun onAdClosed() {
        with(adapter) {
            logger.debug { "[Google] [AdListener] onAdClosed: $adapter" }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        with(adapter) {
            // The adapter is marked as not loaded before the failure is reported.
            loaded = false
            logger.info { "[Google] [AdListener] onAdFailedToLoad: $adapter, ${adError.message}" }
            // The failure is logged twice: once to the adapter's logger and once under the
            // googleAdsWaterfall category.
            XMediatorLogger.info(Category.googleAdsWaterfall) { "[Google] [AdListener] onAdFailedToLoad: $adapter, ${adError.message}" }
            // Both Google's error code and its message are carried into
            // AdapterLoadError.RequestFailed.
            onFailedToLoadError(
                adapter,
                AdapterLoadError.RequestFailed(adError.code, message = adError.message),
                logger
            )
        }
    }

    override fun onAdImpression() {
        with(adapter) {
            logger.info { "[Google] [AdListener] onAdImpression: $adapter" }
            // For bidding loads this handler forwards nothing to the show listener; only the log
            // line above is written.
            if (loadParams.isBidding) return
            showListener?.onNetworkImpression() ?: run {
                logWarningShowListener(
                    logger,
                    "onNetworkImpression"
                )
            }
        }
    }

    /**
     * A successful load is only logged here; loaded is not set in this handler.
     */
    override fun onAdLoaded() {
        with(adapter) {
            logger.debug { "[Google] [AdListener] onAdLoaded: $adapter" }
        }
    }

    override fun onAdOpened() {
        with(adapter) {
            logger.debug { "[Google] [AdListener] onAdOpened: $adapter" }
        }
    }

    override fun onAdSwipeGestureClicked() {
        with(adapter) {
            logger.debug { "[Google] [AdListener] onAdSwipeGestureClicked: $adapter" }
        }
    }
}
