/*
 * Defers building a RuleMatcher message about a Rule until invoke runs, and chooses the message by
 * the stored index.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.domain.capping.domain.entities.Rule;

import kotlin.jvm.functions.Function0;

// Supplies one of the rule matching log messages, chosen by index.
public final class MetricLazyValue implements Function0 {
    public final Rule source;
    public MetricLazyValue(Rule source, int arity) { this.index = arity; this.source = source; }
    
    @Override public final Object invoke() {
        // Index 0 describes a rule that always applies, and any other index describes a rule that
        // matched.
        switch(index) {
            case 0:
                return RuleMatcher.describeAlwaysApplies(source);
            default:
                return RuleMatcher.describeRuleMatched(source);
        }
    }

    public final int index;
}
