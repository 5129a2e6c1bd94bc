package com.drabenex.xmediator.core.domain.capping.domain.entities

/** How a metric's value is compared with a condition's threshold. */
internal enum class ComparisonOperator {
    EQ,
    NEQ,
    LT,
    LTE,
    GT,
    GTE,
}
