/*
 * Translates Google ad view callbacks and ad-quality block events into the mediation layer's load,
 * show and expiration notifications for one banner adapter. It keeps no state of its own and reads
 * everything from its owner at call time, so a show listener set after creation is still used. A
 * missing show listener is only logged.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class BannerAdListener4(
    private val owner: AdManagerBannerAdapter,
) : AdListener(), AdQualityAdMonitorListener {

    override fun onAdLoaded() {
        owner.logger.info { AdapterMessageSupplier.adapterLoaded }
        AdErrorMapper.notifyLoaded(
            adapterRef = owner,
            responseInfo = owner.adView?.responseInfo,
            logger = owner.logger,
            additionalData = null,
        )
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        owner.logger.info { AdapterErrorLog(adError) }
        AdErrorMapper.notifyLoadFailed(
            adapterRef = owner,
            error = AdapterLoadError.RequestFailed(
                adapterCode = adError.code,
                errorDescription = adError.message
            ),
            logger = owner.logger
        )
    }

    override fun onAdImpression() {
        owner.logger.debug { AdImpression }
        // With skipNetworkImpression set, the impression is only logged and no network impression
        // is reported.
        if (owner.loadParams.skipNetworkImpression) return
        val showListener = owner.showListener
        if (showListener != null) {
            showListener.onNetworkImpression()
        } else {
            AdErrorMapper.logMissingShowListener(owner.logger, "onNetworkImpression")
        }
    }

    /**
     * Opening the ad counts first as a click and then as a show, and each step checks the current
     * show listener separately.
     */
    override fun onAdOpened() {
        owner.logger.debug { AdClick }
        val clickListener = owner.showListener
        if (clickListener != null) {
            clickListener.onClicked()
        } else {
            AdErrorMapper.logMissingShowListener(owner.logger, "onClicked")
        }
        val showedListener = owner.showListener
        if (showedListener != null) {
            showedListener.onShowed()
        } else {
            AdErrorMapper.logMissingShowListener(owner.logger, "onShowed")
        }
    }

    override fun onAdClosed() {
        owner.logger.debug { AdClose }
        val showListener = owner.showListener
        if (showListener != null) {
            showListener.onDismissed()
        } else {
            AdErrorMapper.logMissingShowListener(owner.logger, "onDismissed")
        }
    }

    override fun onAdBlocked(ad: AdQualityAdInfo) {
        owner.logger.info {
            AdQualityAdBlockedLogMessage(adInfo = ad)
        }
        // A blocked ad is reported as expired, with default expiration info, through the owner's
        // expiration holder.
        AdErrorMapper.notifyExpired(
            owner = owner,
            expirationHolder = owner.expirationHolder,
            expirationInfo = AdapterExpirationInfo()
        )
    }
}
