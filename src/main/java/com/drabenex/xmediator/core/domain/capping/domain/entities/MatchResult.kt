package com.drabenex.xmediator.core.domain.capping.domain.entities

/** Whether a capping rule applies to an ad type and ad space (target and every condition hold). */
internal enum class MatchResult {
    MATCH,
    NO_MATCH,
}
