/*
 * Bridges Google Mobile Ads callbacks to the mediation adapter's listeners and builds one-line log
 * text for load, show and response results. Each notify helper calls loadListener or showListener
 * when it is set. When the listener is null, the safe call yields null and the ?: fallback logs
 * through logEvent instead; notifyEcpm and notifyExpired have no such fallback. When the network
 * impression is taken from the paid event, reportPaidEvent or notifyEcpm send it with a value and
 * notifyNetworkImpression returns early, so one impression per show depends on passing the same
 * setting to both.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

// Reports the network impression from the paid event, only when that mode is enabled
internal fun InterstitialAdapter.reportPaidEvent(logger: AdLogger, networkImpression: Boolean, adValue: AdValue) {

    // With the mode off, nothing is sent and nothing is logged, which leaves the impression to
    // notifyNetworkImpression.
    if (!networkImpression) return

    // Micros are divided by 1,000 as a float, so 2,500,000 micros is reported as 2500.0; the
    // extras are always empty.
    showListener?.onNetworkImpression(
        AdapterImpressionInfo(
            adValue.valueMicros / 1_000f,
            mapOf()
        )
    ) ?: logEvent(logger, "onPaidEvent")
}

/**
 * The app-open ad's paid event, as reportPaidEvent: reported as the network impression (micros
 * over 1,000) only when that mode is asked for, else the ad's own impression stands.
 */
internal fun Showable.notifyEcpm(valueMicros: Long, networkImpression: Boolean) {
    if (!networkImpression) return
    // Unlike reportPaidEvent, a null showListener is not logged here.
    showListener?.onNetworkImpression(AdapterImpressionInfo(valueMicros / 1_000f, mapOf()))
}

internal fun Loadable.notifyLoadFailed(adapterLoadError: AdapterLoadError, logger: AdLogger) {
    loadListener?.onFailedToLoad(adapterLoadError) ?: logEvent(logger, "onFailedToLoad")
}

internal fun Loadable.notifyLoaded(
    loadInfo: ResponseInfo?,
    logger: AdLogger,
    cpm: Float?
) {
    // Extras hold reported_ecpm only when a cpm is given, so 1.25f gives {reported_ecpm=1.25}; a
    // null cpm gives an empty map.
    val extras = cpm?.let {
        mapOf("reported_ecpm" to it)
    } ?: mapOf()

    // A null ResponseInfo still reports the load, with a null response id and a null source name.
    loadListener?.onLoaded(
        AdapterLoadInfo(
            loadInfo?.responseId,
            loadInfo?.getLoadedSourceName(),
            extras
        )
    ) ?: logEvent(logger, "onLoaded")
}

internal fun logEvent(logger: AdLogger, eventName: String) {
    logger.d { "$eventName: listener is null" }
}

internal fun Showable.notifyShowFailed(
    showError: AdapterShowError,
    logger: AdLogger
) {
    showListener?.onFailedToShow(showError) ?: logEvent(logger, "onFailedToShow")
}

internal fun Showable.notifyShowed(logger: AdLogger) {
    showListener?.onShowed() ?: logEvent(logger, "onShowed")
}

// Skipped when the network impression is reported from the paid event instead
internal fun Showable.notifyNetworkImpression(logger: AdLogger, impressionOnPaidEvent: Boolean) {
    if (impressionOnPaidEvent) return

    showListener?.onNetworkImpression() ?: logEvent(logger, "onNetworkImpression")
}

internal fun describeShowError(adError: AdError): String {
    // A null cause message is appended as the literal text null rather than skipped.
    val sb = StringBuilder("onAdFailedToShowFullScreenContent: ")
        .append(adError.code)
        .append(" ")
        .append(adError.message)
        .append(" - cause ")
        .append(adError.cause?.message)
        .append(" - domain ")
        .append(adError.domain)
    return sb.toString()
}

internal fun Showable.notifyClicked(logger: AdLogger) {
    showListener?.onClicked() ?: logEvent(logger, "onClicked")
}

internal fun Showable.notifyDismissed(logger: AdLogger) {
    showListener?.onDismissed() ?: logEvent(logger, "onDismissed")

}

internal fun describeLoadError(adError: LoadAdError, googleLoadParams: AdErrorContext): String {
    val sb = StringBuilder("onAdFailedToLoad: ")

    sb.append(adError.code)
    sb.append(" ")
    sb.append(adError.message)
    sb.append(" - cause ")
    sb.append(adError.cause?.message)
    sb.append(" - domain ")
    sb.append(adError.domain)
    sb.append(" - responseInfo ")
    sb.append(adError.responseInfo?.describeResponseInfo())

    // Targeting is added only when the context carries it; otherwise the message ends at the
    // response info.
    googleLoadParams.targeting?.let {
        sb.append(" - targeting $it")
    }

    return sb.toString()
}

internal fun describeAdLoaded(responseInfo: ResponseInfo?): String =
    StringBuilder("onAdLoaded: responseInfo ")
        .append(responseInfo?.describeResponseInfo())
        .toString()

internal fun ResponseInfo.describeAdapterResponses(): String {
    val sb = StringBuilder()
    // Entries are joined with no separator, and an empty response list yields an empty string.
    adapterResponses.forEach { adapterResponse ->
        if (adapterResponse.adError?.run {
                sb.append("Failure: ")
                    .append(adapterResponse.adapterClassName)
                    .append(" - latency: ")
                    .append(adapterResponse.latencyMillis)
                    .append(" - ")
                    .append("AdError: $code $message - cause ${cause?.message} - domain $domain")
            } == null
        ) {
            sb.append("Success: ")
                .append(adapterResponse.adapterClassName)
                .append(" - latency: ")
                .append(adapterResponse.latencyMillis)
        }
    }
    return sb.toString()
}

/**
 * Splits the SDK's multi-line toString, trims each line and joins the lines with no separator into
 * one log line.
 */
internal fun ResponseInfo.describeResponseInfo() =
    toString().split('\n').joinToString("", transform = String::trim)

internal fun Expirable.notifyExpired(
    listener: ExpirationListenerDelegate,
    expirationInfo: AdapterExpirationInfo
) {
    // The receiver is not used; the info goes straight to the given delegate, which holds it until
    // a real listener is set.
    listener.onExpired(expirationInfo)
}
