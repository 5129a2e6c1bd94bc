/*
 * Pairs a queue of preloaded AppLovin ads with an in-use flag.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import java.util.LinkedList

internal data class PreloadedAd(
    var inUse: Boolean,
    val queue: LinkedList<AppLovinAd>
)
