/*
 * Represents a metric reading as either a number or missing, and tests it against a numeric
 * condition predicate.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

internal sealed class MetricValue {

    data class NumberValue(val value: Double) : MetricValue() {
        /**
         * Lets a Long count be passed in directly by converting it to Double before storing it.
         */
        constructor(value: Long) : this(value.toDouble())
    }
    /**
     * Has no number to compare, so matches returns false for every operator, NEQ included.
     */
    data object MissingValue : MetricValue()

    /**
     * Always compares the stored value on the left, so NumberValue(3) matches (LT, 5.0) gives true
     * and matches (GT, 5.0) gives false.
     */
    infix fun matches(predicate: Condition.Predicate.Number): Boolean {
        return when (this) {
            is NumberValue -> when (predicate.op) {
                ComparisonOperator.EQ -> value == predicate.target
                ComparisonOperator.NEQ -> value != predicate.target
                ComparisonOperator.LT -> value < predicate.target
                ComparisonOperator.LTE -> value <= predicate.target
                ComparisonOperator.GT -> value > predicate.target
                ComparisonOperator.GTE -> value >= predicate.target
            }

            is MissingValue -> false
        }
    }
}
