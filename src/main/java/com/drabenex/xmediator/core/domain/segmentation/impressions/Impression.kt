/*
 * Plain record of one shown impression as handed to the repository; extraInfo carries the instance
 * id when there is one.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class Impression(
    val id: String,
    val sessionId: String,
    val timestamp: Long,
    val placementId: String,
    val adType: AdType,
    val price: Float,
    val extraInfo: String?,
)
