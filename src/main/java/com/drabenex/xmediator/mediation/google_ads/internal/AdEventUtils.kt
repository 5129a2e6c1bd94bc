package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

/**
 * The adapters call the event helpers of AdErrorMapper.kt in this static form (the adapter first):
 * each member hands on to the helper of that file.
 */
internal object AdEventUtils {
    @JvmStatic
    fun notifyLoaded(adapter: Loadable, loadInfo: ResponseInfo?, logger: AdLogger, cpm: Float?) =
        adapter.notifyLoaded(loadInfo, logger, cpm)

    @JvmStatic
    fun notifyLoadFailed(adapter: Loadable, error: AdapterLoadError, logger: AdLogger) = adapter.notifyLoadFailed(error, logger)

    @JvmStatic
    fun notifyShowFailed(adapter: Showable, error: AdapterShowError, logger: AdLogger) = adapter.notifyShowFailed(error, logger)

    @JvmStatic
    fun notifyShowed(adapter: Showable, logger: AdLogger) = adapter.notifyShowed(logger)

    @JvmStatic
    fun notifyClicked(adapter: Showable, logger: AdLogger) = adapter.notifyClicked(logger)

    @JvmStatic
    fun notifyDismissed(adapter: Showable, logger: AdLogger) = adapter.notifyDismissed(logger)

    @JvmStatic
    fun notifyImpression(adapter: Showable, logger: AdLogger, impressionOnPaidEvent: Boolean) =
        adapter.notifyNetworkImpression(logger, impressionOnPaidEvent)

    @JvmStatic
    fun notifyExpired(adapter: Expirable, listener: ExpirationListenerDelegate, info: AdapterExpirationInfo) =
        adapter.notifyExpired(listener, info)

    @JvmStatic
    fun describeLoaded(responseInfo: ResponseInfo?): String = describeAdLoaded(responseInfo)

    @JvmStatic
    fun describeResponseInfo(responseInfo: ResponseInfo?): String? = responseInfo?.describeResponseInfo()

    @JvmStatic
    fun describeAdapterResponses(responseInfo: ResponseInfo): String = responseInfo.describeAdapterResponses()

    @JvmStatic
    fun describeLoadError(adError: LoadAdError, loadParams: AdLoadParams): String =
        com.drabenex.xmediator.mediation.google_ads.internal.describeLoadError(adError, loadParams)

    @JvmStatic
    fun describeShowError(adError: AdError): String = com.drabenex.xmediator.mediation.google_ads.internal.describeShowError(adError)

    /** Logs that an event found no listener. */
    @JvmStatic
    fun describeShowError(logger: AdLogger, eventName: String) = logEvent(logger, eventName)
}

/**
 * The Ad Manager banner calls the event helpers in this form, by parameter name: each member hands
 * on to the helper of AdErrorMapper.kt.
 */
internal object AdErrorMapper {
    fun notifyLoaded(adapterRef: Loadable, responseInfo: ResponseInfo?, logger: AdLogger, additionalData: Float?) =
        adapterRef.notifyLoaded(responseInfo, logger, additionalData)

    fun notifyLoadFailed(adapterRef: Loadable, error: AdapterLoadError, logger: AdLogger) = adapterRef.notifyLoadFailed(error, logger)

    fun notifyExpired(owner: Expirable, expirationHolder: ExpirationListenerDelegate, expirationInfo: AdapterExpirationInfo) =
        owner.notifyExpired(expirationHolder, expirationInfo)

    fun logMissingShowListener(logger: AdLogger, eventName: String) = logEvent(logger, eventName)

    /**
     * A banner's paid event: logged, and reported as the network impression (ecpm from the value)
     * when the load params take the impression from the paid event.
     */
    fun paidEvent(adapter: AdManagerBannerAdapter, adValue: AdValue) {
        adapter.logger.info(PaidEventMessage(adValue, 3))
        if (!adapter.loadParams.skipNetworkImpression) return
        adapter.showListener?.onNetworkImpression(AdapterImpressionInfo(adValue.valueMicros / 1_000f, mapOf()))
            ?: logEvent(adapter.logger, "onPaidEvent")
    }
}

internal fun Rewardable.notifyEarnedReward(logger: AdLogger) {
    rewardListener?.onEarnReward() ?: logEvent(logger, "onEarnReward")
}

/** The network impression of a full-screen show. */
internal fun Showable.notifyImpression(logger: AdLogger, sendDeprecatedEvents: Boolean) =
    notifyNetworkImpression(logger, sendDeprecatedEvents)
