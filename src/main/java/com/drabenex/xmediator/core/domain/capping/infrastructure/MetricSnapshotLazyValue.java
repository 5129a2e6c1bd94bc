/*
 * Defers building a RuleMatcher message that compares a Rule's Condition against a MetricValue,
 * holding all three values until invoke runs.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.domain.capping.domain.entities.Condition;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue;
import com.drabenex.xmediator.core.domain.capping.domain.entities.Rule;

import kotlin.jvm.functions.Function0;

// Supplies one of the condition matching log messages, chosen by index.
public final class MetricSnapshotLazyValue implements Function0 {
    public final Rule source;
    public final Condition window;
    public final MetricValue snapshot;
    public MetricSnapshotLazyValue(Rule source, Condition window, MetricValue snapshot, int arity) { this.index = arity; this.source = source; this.window = window; this.snapshot = snapshot; }
    
    @Override public final Object invoke() {
        // Both helpers receive the same three values in the same order; index 0 reports a
        // condition mismatch and any other index reports a match.
        switch(index) {
            case 0:
                return RuleMatcher.describeConditionMismatched(source, window, snapshot);
            default:
                return RuleMatcher.describeConditionMatched(source, window, snapshot);
        }
    }

    public final int index;
}
