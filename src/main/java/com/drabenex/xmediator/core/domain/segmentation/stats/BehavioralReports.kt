/*
 * Holds generated timeframe reports keyed by timeframe length in seconds.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

class BehavioralReports(val reports: Map<Long, TimeframeReports>)
