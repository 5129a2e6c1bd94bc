package com.drabenex.xmediator.core.domain.adquality.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The ad that the ad-quality service watches: the network's ad object (null before it loads),
 * its ad unit, its format and the mediation that serves it.
 */
data class AdQualityAdInfo(
    val ad: Any?,
    val adUnitId: String,
    val adType: AdType,
    val mediation: AdQualityMediation,
)
