/*
 * Holds the ad type and ad space sets, each of which may be null, that a Rule carries as its
 * target.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal data class RuleTarget(val adTypes: Set<AdType>?, val adSpaces: Set<String>?)
