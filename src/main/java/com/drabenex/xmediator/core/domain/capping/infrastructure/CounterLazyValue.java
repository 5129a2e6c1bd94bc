/*
 * Defers building a CappingDtoMapper message about a CappingRuleDTO until invoke runs, and chooses
 * the message by the stored index.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.infrastructure.dto.CappingRuleDTO;

import kotlin.jvm.functions.Function0;

// Supplies one of the rule parsing log messages, chosen by index.
public final class CounterLazyValue implements Function0 {
    public final CappingRuleDTO source;
    public CounterLazyValue(CappingRuleDTO source, int arity) { this.index = arity; this.source = source; }
    
    @Override public final Object invoke() {
        // Index 0 gives the rule-conditions error message, and any other index gives the
        // invalid-target message.
        switch(index) {
            case 0:
                return CappingDtoMapper.ruleConditionsErrorMessage(source);
            default:
                return CappingDtoMapper.ruleInvalidTargetMessage(source);
        }
    }

    public final int index;
}
