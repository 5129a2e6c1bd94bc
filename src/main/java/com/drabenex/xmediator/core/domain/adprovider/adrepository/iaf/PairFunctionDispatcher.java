/*
 * Binds a rule config and two InstanceValues so that invoke can later pass all three, in the same
 * order, to one of two RuleSelector calls: index 0 picks describeSelected, and any other value
 * picks describeDiscard.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue;

import kotlin.jvm.functions.Function0;

/* Funciones con 2 argumentos */
public final class PairFunctionDispatcher implements Function0 {
    public final int index;
    public final IafConfig.RuleConfig entity;
    public final InstanceValue first;
    public final InstanceValue second;

    /**
     * first and second keep their order through to the call, so swapping them here swaps the
     * arguments RuleSelector receives.
     */
    public PairFunctionDispatcher(IafConfig.RuleConfig entity, InstanceValue first, InstanceValue second, int index) {
        this.index = index;
        this.entity = entity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return RuleSelector.describeSelected(entity, first, second);
            default:
                return RuleSelector.describeDiscard(entity, first, second);
        }
    }
}
