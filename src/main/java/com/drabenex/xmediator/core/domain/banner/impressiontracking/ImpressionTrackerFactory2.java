/*
 * Builds an ImpressionNotifier session from a session id, the ad's load result and its lifecycle
 * tracker, with every argument and the result declared non-null.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;

import org.jetbrains.annotations.NotNull;

public interface ImpressionTrackerFactory2 {
    @NotNull
    ImpressionNotifier createSession(
            @NotNull String sessionId,
            @NotNull InternalLoadResult internalLoadResult,
            @NotNull AdLifecycleTracker adLifecycleTracker
    );
}
