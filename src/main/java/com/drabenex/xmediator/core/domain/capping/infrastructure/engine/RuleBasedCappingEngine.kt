/*
 * Works out which capping rules apply to an ad request. It reads the current rule list from the
 * config repository and keeps each rule that the matcher reports as MATCH for the given ad type
 * and ad space. It returns the ids of those rules in a Decision. The outcome is logged whether or
 * not any rule applies, but nothing is blocked here.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.Decision
import com.drabenex.xmediator.core.domain.capping.domain.entities.MatchResult
import com.drabenex.xmediator.core.domain.capping.infrastructure.RuleMatcher
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingConfigRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class RuleBasedCappingEngine(
    private val rulesRepository: CappingConfigRepository,
    private val ruleEvaluator: RuleMatcher,
) : CappingEngine {

    override fun evaluate(adType: AdType, instanceId: String?): Decision {
        // The rules are fetched again on every call, so an updated config takes effect at the next
        // evaluation.
        val rules = rulesRepository.getCappingConfig().rules
        XMediatorLogger.debug(Category.capping) { checkingRulesMessage(adType, instanceId, rules) }
        // The ids keep the order of the rule list, and any result other than MATCH leaves a rule
        // out. An empty rule list gives an empty Decision.
        val impacted = rules.filter { rule ->
            ruleEvaluator.evaluate(rule, adType, instanceId) == MatchResult.MATCH
        }.map { it.id }
        val decision = Decision(impacted)
        if (impacted.isNotEmpty()) {
            XMediatorLogger.info(Category.capping) { blockedByRulesMessage(adType, instanceId, impacted) }
        } else {
            XMediatorLogger.info(Category.capping) { notBlockedMessage(adType, instanceId) }
        }
        return decision
    }

    companion object {
        private fun checkingRulesMessage(adType: AdType, instanceId: String?, rules: List<*>) =
            "Engine will check $adType, adSpace $instanceId for rules $rules."

        private fun blockedByRulesMessage(adType: AdType, instanceId: String?, rules: List<String>) =
            "Engine would block $adType, adSpace $instanceId, by rules $rules."

        private fun notBlockedMessage(adType: AdType, instanceId: String?) =
            "Engine wouldn't block $adType, adSpace $instanceId"
    }
}
