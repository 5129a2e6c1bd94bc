/*
 * Exposes a non-null InternalLoadResult through a single getter.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result;

import org.jetbrains.annotations.NotNull;

public interface ResultProvider {
    
    @NotNull InternalLoadResult getResult();
    
}
