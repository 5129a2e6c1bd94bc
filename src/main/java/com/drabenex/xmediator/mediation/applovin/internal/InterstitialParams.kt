/*
 * Holds a single AppLovinInterstitialAd, compared and copied as a data class.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class InterstitialParams(val interstitial: AppLovinInterstitialAd)
