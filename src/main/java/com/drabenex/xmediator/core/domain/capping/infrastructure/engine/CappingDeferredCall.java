/*
 * Lazy log-message supplier: nothing is built until invoke runs, and then it passes the stored ad
 * type and key to one capping engine's logMessage builder.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.jvm.functions.Function0;

public final class CappingDeferredCall implements Function0 {
    public final int kind;
    public final AdType type;
    public final String key;

    public CappingDeferredCall(AdType type, String key, int kind) {
        this.kind = kind;
        this.type = type;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects the rule-based engine, and every other value falls to the disabled
        // engine.
        switch (kind) {
            case 0:
                return RuleBasedCappingEngine.logMessage(type, key);
            default:
                return DisabledCappingEngine.logMessage(type, key);
        }
    }
}
