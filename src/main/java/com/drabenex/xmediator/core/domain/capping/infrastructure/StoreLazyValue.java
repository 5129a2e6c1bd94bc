package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.infrastructure.dto.TimeWindowDTO;

import kotlin.jvm.functions.Function0;

// Supplies one of the time window parsing log messages, chosen by index.
public final class StoreLazyValue implements Function0 {
    /**
     * This is the TimeWindowDTO that either helper describes when invoke runs.
     */
    public final TimeWindowDTO source;
    public StoreLazyValue(TimeWindowDTO source, int arity) { this.index = arity; this.source = source; }
    
    @Override public final Object invoke() {
        // Index 0 gives the unknown-timespan message, and any other index gives the invalid-period
        // message.
        switch(index) {
            case 0:
                return CappingDtoMapper.unknownTimespanMessage(source);
            default:
                return CappingDtoMapper.invalidPeriodMessage(source);
        }
    }

    public final int index;
}
