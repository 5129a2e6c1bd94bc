/*
 * Pairs one metric with a numeric predicate; a Rule holds a list of these as its conditions.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

internal data class Condition(
    val metric: Metric,
    val predicate: Predicate.Number,
) {
    sealed class Predicate {
        data class Number(val op: ComparisonOperator, val target: Double) : Predicate()
    }
}
