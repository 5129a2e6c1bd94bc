package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy

/**
 * rollingWindow is the snapshot interval in milliseconds; impressionsTable keeps the impressions
 * table retention (its timeoutMs) and row cap.
 */
internal class CappingPolicy(val rules: List<Rule>, val rollingWindow: Long, val impressionsTable: RetryPolicy)
