/*
 * Wraps optional cache information for a waterfall, null by default.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

data class WaterfallInfo(val cacheInfo: String? = null)
