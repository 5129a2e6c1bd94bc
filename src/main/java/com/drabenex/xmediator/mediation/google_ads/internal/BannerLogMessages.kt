/*
 * Holds the Ad Manager banner's log messages as objects whose text is built in toString, so a
 * message is formatted only when the logger turns it into a string. It also adds a load's custom
 * targeting to an ad request.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.google.android.gms.ads.LoadAdError

/** The Ad Manager banner's log lines, built when logged. */
internal object AdapterMessageSupplier {
    const val adapterLoaded = "onAdLoaded"
}

/**
 * Formats as the error's code and message, for example "onAdFailedToLoad: 3 No fill".
 */
internal class AdapterErrorLog(private val adError: LoadAdError) {
    override fun toString() = "onAdFailedToLoad: ${adError.code} ${adError.message}"
}

internal class AdQualityAdBlockedLogMessage(private val adInfo: AdQualityAdInfo) {
    override fun toString() = "~Banner onAdBlocked for adUnitId: ${adInfo.adUnitId}"
}

internal object AdImpression {
    override fun toString() = "onAdImpression"
}

internal object AdClick {
    override fun toString() = "onAdOpened"
}

internal object AdClose {
    override fun toString() = "onAdClosed"
}

internal object AdapterDestroyed {
    override fun toString() = "Adapter destroy() called"
}

internal object BannerLoading {
    override fun toString() = "Adapter load() called"
}

/** Adds a load's custom targeting to a request: String values, and the String items of a collection. */
internal object CustomTargeting {
    /**
     * Values of any other type are skipped. A collection with no String items adds nothing, so a
     * key is never given an empty list. For example, ["a", 1, "b"] adds the list a, b under its
     * key.
     */
    fun addTo(builder: com.google.android.gms.ads.AdRequest.Builder, targeting: Map<String, Any?>?) {
        targeting?.forEach { (key, value) ->
            when (value) {
                is String -> builder.addCustomTargeting(key, value)
                is Collection<*> -> value.filterIsInstance<String>().takeIf { it.isNotEmpty() }?.let { builder.addCustomTargeting(key, it) }
            }
        }
    }
}
