/*
 * Picks the first ad-fill rule that the currently loaded ads can satisfy. selectRule walks the
 * rules in order and asks fillRule about each one. fillRule takes one ad per format in the rule's
 * sequence from a private copy of the available ads. It then compares the summed eCPM of that fill
 * against a scaled target value. Every attempt, selection and discard is logged through
 * RuleSelectorLogger under the IAF category.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValueMapper
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd

object RuleSelector {

    private const val TAG: String = "IAFRuleSelector"

    /**
     * Selects the appropriate rule based on the provided configuration.
     *
     * @param rules the list of rules to evaluate.
     * @param availableAds the availableAds to be used for rule evaluation.
     * @param targetInstance the target instance to be compared against.
     * @return the selected rule, or null if no rule is selected.
     */
    fun selectRule(
        rules: List<IafConfig.RuleConfig>,
        targetInstance: InstanceValue?,
        availableAds: LinkedHashMap<AdFormat2, List<LoadedAd.Summary>>
    ): IafConfig.RuleConfig? {
        // Rules are tried in list order. The return inside let leaves selectRule at once, so later
        // rules are neither filled nor logged once one rule succeeds.
        rules.forEach { rule ->
            RuleSelectorLogger.logInfo(TAG) { describeFill(rule) }
            fillRule(rule, targetInstance, availableAds)?.let { return rule }
        }
        return null
    }

    private fun fillRule(
        rule: IafConfig.RuleConfig,
        targetInstance: InstanceValue?,
        availableAds: LinkedHashMap<AdFormat2, List<LoadedAd.Summary>>
    ): IafConfig.RuleConfig? {
        // Rejects a rule when its sequence is empty or its first format has no ads. For an empty
        // sequence, firstOrNull gives null, and null != false is true. A missing key or an empty
        // list gives true as well.
        if (rule.sequence.firstOrNull()?.let { first ->
                availableAds[first].isNullOrEmpty()
            } != false) return null

        // First is guaranteed to be there as we checked it above
        val available = availableAds
            .entries
            .associate { it.key to it.value.toMutableList() }
            .toMutableMap()

        // Works on per-call mutable copies, so removeFirstOrNull never shrinks the caller's lists.
        // A format repeated in the sequence takes successive ads: for [A, A], two A ads fill both
        // slots, but one A ad fills only one. Formats with no ads are skipped, not treated as
        // failures.
        val fill = rule.sequence.mapNotNull { adFormat ->
            available[adFormat]?.takeIf {
                it.isNotEmpty()
            }?.removeFirstOrNull()
        }

        if (fill.isEmpty()) return null

        // With no target to beat, any non-empty fill selects the rule without a value comparison.
        if (targetInstance == null) {
            RuleSelectorLogger.logDebug(TAG) { nullTargetMessage() }
            return rule
        }

        // Sums eCPM per priority and keeps the largest group under InstanceValue's own ordering.
        // For example, ads (1.0, p2), (0.5, p2) and (3.0, p1) become (1.5, p2) and (3.0, p1)
        // before maxOrNull.
        val currentBestEcpm = fill
            .groupBy { InstanceValueMapper.toInstanceValue(it.successResult).priority }
            .mapValues { entry -> entry.value.map { it.successResult.ecpm }.sum() }
            .map { InstanceValue(it.value, it.key) }
            .maxOrNull()

        currentBestEcpm?.let {
            // Only the eCPM is scaled, and the priority is kept. A target of 2.0 with
            // minValueRatio 0.8 becomes 1.6 at the target's priority.
            val targetOrder = InstanceValue(
                targetInstance.ecpm * rule.minValueRatio,
                targetInstance.priority
            )
            // The comparison is strict, so a fill that equals the scaled target is discarded.
            if (it > targetOrder) {
                RuleSelectorLogger.logInfo(TAG) { describeSelected(rule, it, targetOrder) }
                return rule
            } else {
                RuleSelectorLogger.logInfo(TAG) { describeDiscard(rule, it, targetOrder) }
            }
        }
        // Returning null here lets selectRule move on to the next rule.
        return null
    }

    private fun describeFill(rule: IafConfig.RuleConfig) =
        "Trying to fill rule: $rule"

    private fun describeSelected(
        rule: IafConfig.RuleConfig,
        value: InstanceValue,
        targetOrder: InstanceValue
    ) = "Selected rule: $rule because $value > $targetOrder"

    private fun describeDiscard(
        rule: IafConfig.RuleConfig,
        value: InstanceValue,
        targetOrder: InstanceValue
    ) = "Discarded rule: $rule because $value <= $targetOrder"

    private fun nullTargetMessage() = "Target instance value is null"

}
