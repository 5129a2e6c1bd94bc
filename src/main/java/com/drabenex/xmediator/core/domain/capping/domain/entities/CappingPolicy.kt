package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy

/**
 * rollingWindow is a bare Long, so its unit comes from whoever builds the policy.
 */
internal class CappingPolicy(val rules: List<Rule>, val rollingWindow: Long, val impressionsTable: RetryPolicy)
