/*
 * Pairs one timeframe's session stats report with its purchase list.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseList

class TimeframeReports(
    val sessionReport: SessionStatsReport,
    val purchasesReport: PurchaseList
)
