/*
 * Defers building a CappingDtoMapper message about a MetricDTO until invoke runs, and chooses the
 * message by the stored index.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.infrastructure.dto.MetricDTO;

import kotlin.jvm.functions.Function0;

// Supplies one of the metric parsing log messages, chosen by index.
public final class ParserLazyValue implements Function0 {
    public final MetricDTO source;
    public ParserLazyValue(MetricDTO source, int arity) { this.index = arity; this.source = source; }
    
    @Override public final Object invoke() {
        // Index 0 gives the unknown-metric message, and any other index gives the
        // invalid-metric-matcher message.
        switch(index) {
            case 0:
                return CappingDtoMapper.unknownMetricMessage(source);
            default:
                return CappingDtoMapper.invalidMetricMatcherMessage(source);
        }
    }

    public final int index;
}
