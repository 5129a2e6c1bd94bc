/*
 * Converts capping rule DTOs into domain Rule objects and drops any rule that cannot be fully
 * converted. toRules is the entry point and passes each DTO to toRule. toRule builds the target
 * with toMatcher and the condition list with toConditions. Each condition needs a known metric
 * (toCondition, with its time window and optional matcher) and a known comparison operator. A
 * failure at any level returns null upward, so one bad condition discards its whole rule while the
 * other rules are kept. Problems are logged under the capping category rather than thrown.
 */
@file:JvmName("CappingDtoMapper")

package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.ComparisonOperator
import com.drabenex.xmediator.core.domain.capping.domain.entities.Condition
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId
import com.drabenex.xmediator.core.domain.capping.domain.entities.Metric
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricMatcher
import com.drabenex.xmediator.core.domain.capping.domain.entities.Rule
import com.drabenex.xmediator.core.domain.capping.domain.entities.RuleTarget
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.dto.CappingRuleDTO
import com.drabenex.xmediator.core.infrastructure.dto.ConditionDTO
import com.drabenex.xmediator.core.infrastructure.dto.MatcherDTO
import com.drabenex.xmediator.core.infrastructure.dto.MetricDTO
import com.drabenex.xmediator.core.infrastructure.dto.TargetDTO
import com.drabenex.xmediator.core.infrastructure.dto.TimeWindowDTO
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

/**
 * Returns null, which skips the rule, if the target or any condition fails to convert; the
 * conditions are copied into a new ArrayList for the Rule.
 */
private fun toRule(rule: CappingRuleDTO): Rule? {
    val target = rule.target.toMatcher()
    if (target == null) {
        XMediatorLogger.warning(Category.capping) { "Rule ${rule.ruleId} has invalid target. Will be ignored" }
        return null
    }

    val conditions = rule.conditions.toConditions()
    if (conditions == null) {
        XMediatorLogger.warning(Category.capping) { "Rule ${rule.ruleId} has null or invalid conditions" }
        return null
    }

    return Rule(
        id = rule.ruleId,
        target = target,
        conditions = ArrayList(conditions),
    )
}

@JvmName("toRules")
internal fun List<CappingRuleDTO>?.toRules(): List<Rule> {
    // With the capping toggle off, an empty list is returned even when rules are present.
    if (!XMediatorToggles.isCappingEnabled || this == null) {
        XMediatorLogger.info(Category.capping) { "Capping is either disabled or rules are null" }
        return emptyList()
    }
    // mapNotNull leaves out rules that toRule rejected, so the result can be shorter than the
    // input; an empty input gives an empty list.
    val rules = this.mapNotNull { rule -> toRule(rule) }
    return rules
}

private fun toComparison(operator: String, threshold: Double): Condition.Predicate.Number? {
    // Matching uses Locale.ROOT and ignores case, so "GE" and "ge" both give GTE; any other string
    // returns null and rejects the rule.
    val op = when (operator.lowercase(Locale.ROOT)) {
        "gt" -> ComparisonOperator.GT
        "ge" -> ComparisonOperator.GTE
        "lt" -> ComparisonOperator.LT
        "le" -> ComparisonOperator.LTE
        "eq" -> ComparisonOperator.EQ
        "ne" -> ComparisonOperator.NEQ
        else -> {
            XMediatorLogger.warning(Category.capping) { "Unknown operator: $operator" }
            return null
        }
    }
    return Condition.Predicate.Number(op, threshold)
}

private fun List<ConditionDTO?>.toConditions(): List<Condition>? {
    val conditions: MutableList<Condition> = mutableListOf()
    // A null entry is what ConditionDeserializer returns for an unrecognised condition type; like
    // a bad metric or operator, it rejects the entire rule.
    for (c in this) {
        if (c == null) {
            XMediatorLogger.info(Category.capping) { "Rule contains unknown condition type, rejecting entire rule" }
            return null
        }
        val condition = c.metric.toCondition() ?: return null
        val predicate2 = toComparison(c.operator, c.threshold) ?: return null
        conditions.add(Condition(condition, predicate2))
    }
    return conditions
}

private fun MetricDTO.toCondition(): Metric? {
    // Metric names are matched against MetricId keys without regard to case, and the first match
    // is used.
    val conditionType = MetricId.all
        .firstOrNull { it.key.equals(name, ignoreCase = true) }
        ?: run {
            XMediatorLogger.warning(Category.capping) { "Unknown metric: $name" }
            return null
        }
    // A null window means the timespan was unknown or invalid, and that rejects the condition and
    // therefore the rule.
    val timespan = window.toTimespan() ?: return null

    // A missing matcher is allowed and gives a Metric with no matcher, but a matcher that is
    // present and fails to convert rejects the condition.
    if (this.matcher != null) {
        val matcher = this.matcher.toTarget() ?: run {
            XMediatorLogger.warning(Category.capping) { "Invalid matcher for metric: $name" }
            return null
        }
        return Metric(conditionType, timespan, matcher)
    } else {
        return Metric(conditionType, timespan, null)
    }
}

private fun TimeWindowDTO.toTimespan(): CappingPeriod? {
    // "seconds" needs a positive value: a value of 30 gives a 30-second RollingWindow, while null,
    // 0 or -5 give null.
    return when (this.timespan.lowercase()) {
        "current_session" -> CappingPeriod.Session
        "lifetime" -> CappingPeriod.Lifetime
        "seconds" -> if ((this.value ?: 0L) > 0) {
            CappingPeriod.RollingWindow(this.value!!.seconds)
        } else {
            XMediatorLogger.warning(Category.capping) { "Invalid period value: $value for timespan: $timespan" }
            null
        }
        else -> {
            XMediatorLogger.warning(Category.capping) { "Unknown timespan: $timespan" }
            null
        }
    }
}

private fun TargetDTO.toMatcher(): RuleTarget? {
    // Unparseable ad type names are logged and dropped, so a list with one unknown entry keeps the
    // others.
    val adTypes = this.adTypes?.mapNotNull {
        AdType.parse(it) ?: run {
            XMediatorLogger.warning(Category.capping) { "Unknown adType in target: $it" }
            null
        }
    }?.toSet()
    val adSpaces = this.adSpaces?.toSet()

    if (adTypes == null && adSpaces == null) {
        XMediatorLogger.warning(Category.capping) { "Target has both adTypes and adSpaces as null" }
        return null
    } else if (adTypes?.isEmpty() != false && adSpaces?.isEmpty() != false) {
        XMediatorLogger.warning(Category.capping) { "Target has no valid elements in adTypes or adSpaces" }
        return null
    }
    return RuleTarget(adTypes, adSpaces)
}

private fun MatcherDTO?.toTarget(): MetricMatcher? {
    if (this == null) return null

    val adTypes = this.adTypes?.mapNotNull {
        val result = AdType.parse(it)
        if (result == null) {
            XMediatorLogger.warning(Category.capping) { "Unknown adType in matcher: $it" }
        }
        return@mapNotNull result
    }?.toSet()

    // If every listed ad type fails to parse, the matcher is rejected even when adSpaces or skus
    // are non-empty.
    if (adTypes != null && adTypes.isEmpty()) {
        XMediatorLogger.warning(Category.capping) { "All adTypes in matcher are invalid" }
        return null
    }

    val adSpaces = this.adSpaces?.toSet()
    val skus = this.skus?.toSet()

    // At least one of the three sets must be non-empty; sets that are null or empty are passed on
    // unchanged.
    return when {
        !adTypes.isNullOrEmpty() ||
        !adSpaces.isNullOrEmpty() ||
        !skus.isNullOrEmpty() -> MetricMatcher(adTypes, adSpaces, skus)

        else -> {
            XMediatorLogger.warning(Category.capping) { "ConditionMatcher has no valid fields" }
            null
        }
    }
}
