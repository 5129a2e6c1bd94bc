/*
 * Evaluates an ad type, optionally narrowed to an instance id that may be null, and returns a
 * non-null capping Decision.
 */
package com.drabenex.xmediator.core.domain.capping.domain.engine;

import com.drabenex.xmediator.core.domain.capping.domain.entities.Decision;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CappingEngine {
    @NotNull
    Decision evaluate(@NotNull AdType adType, @Nullable String instanceId);
}
