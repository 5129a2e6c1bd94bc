/*
 * Decides whether a capping rule applies to an ad request. It checks the rule's target first and
 * then every condition against metric values the collector has already cached. A rule with no
 * conditions matches as soon as its target fits. Otherwise all conditions must match, and the
 * first failing condition ends the evaluation.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.domain.entities.Condition
import com.drabenex.xmediator.core.domain.capping.domain.entities.MatchResult
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.entities.Rule
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.CappingMetricsCollector
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class RuleMatcher(
    private val metricProvider: CappingMetricsCollector,
) {
    fun evaluate(
        rule: Rule,
        adType: AdType,
        adSpace: String?,
    ): MatchResult {
        // A null adTypes list in the target accepts any ad type.
        val adTypeMatches = rule.target.adTypes == null || rule.target.adTypes.contains(adType)
        val adSpaceMatches = rule.target.adSpaces == null || rule.target.adSpaces.let {
            // For example, adSpaces = ["home"] gives false for a null adSpace and true for "home",
            // while adSpaces = null gives true even for a null adSpace.
            adSpace != null && it.contains(element = adSpace)
        }
        if (!adTypeMatches || !adSpaceMatches) {
            XMediatorLogger.debug(Category.capping) { describeNotApplicable(rule, adType, adSpace) }
            return MatchResult.NO_MATCH
        } else if (rule.conditions.isEmpty()) {
            XMediatorLogger.info(Category.capping) { describeAlwaysApplies(rule) }
            return MatchResult.MATCH
        } else {
            rule.conditions.forEach {
                // Only the cache is read, so the check sees the last computed snapshot. A metric
                // with no entry is judged as MissingValue by the predicate.
                val value: MetricValue = metricProvider.resultCache[it.metric] ?: MetricValue.MissingValue
                if (!value.matches(it.predicate)) {
                    XMediatorLogger.info(Category.capping) { describeConditionMismatched(rule, it, value) }
                    // This return inside the inline forEach leaves evaluate itself, so later
                    // conditions are never read or logged.
                    return MatchResult.NO_MATCH
                } else {
                    XMediatorLogger.debug(Category.capping) { describeConditionMatched(rule, it, value) }
                }
            }
            // Reached only when every condition matched.
            XMediatorLogger.info(Category.capping) { describeRuleMatched(rule) }
            return MatchResult.MATCH
        }
    }

    companion object {
        private fun describeNotApplicable(
            rule: Rule,
            adType: AdType,
            adSpace: String?,
        ) = "Rule ${rule.id} with target ${rule.target} does not apply to $adType, adSpace $adSpace"

        private fun describeAlwaysApplies(rule: Rule) =
            "Rule ${rule.id} always applies by having no conditions"

        private fun describeConditionMismatched(
            rule: Rule,
            condition: Condition,
            value: MetricValue,
        ) =
            "Rule ${rule.id} with metric ${condition.metric.id} doesn't match $value by ${condition.predicate}"

        private fun describeConditionMatched(
            rule: Rule,
            condition: Condition,
            value: MetricValue,
        ) =
            "Condition of rule ${rule.id} with metric ${condition.metric.id} matches $value by ${condition.predicate}"

        private fun describeRuleMatched(rule: Rule) = "Rule ${rule.id} matches."
    }
}
