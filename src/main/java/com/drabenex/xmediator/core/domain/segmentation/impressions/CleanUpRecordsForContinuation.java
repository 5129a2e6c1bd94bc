/*
 * Continuation object that carries the state of DefaultImpressionEventService.cleanUpRecordsFor
 * across a suspension. Before suspending, the service stores itself, the ad type and the limit in
 * the public fields. When the coroutine resumes, invokeSuspend saves the result and calls
 * cleanUpRecordsFor again with this object.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation of the suspend function cleanUpRecordsFor in DefaultImpressionEventService.
@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.segmentation.impressions.DefaultImpressionEventService",
        f = "DefaultImpressionEventService.kt",
        l = {73, 76},
        m = "cleanUpRecordsFor"
)
public final class CleanUpRecordsForContinuation extends ContinuationImpl {
    // Value or failure delivered on resume; invokeSuspend stores it here so that cleanUpRecordsFor
    // can read it on re-entry.
    public Object result;
    // Resume state; invokeSuspend sets its sign bit on every resume.
    public int label;
    public DefaultImpressionEventService service;
    // The ad type and limit below survive the suspension only through these fields.
    public AdType adType;
    public int limit;
    public final DefaultImpressionEventService owner;

    // The caller's continuation goes to the superclass, so the result of cleanUpRecordsFor is
    // passed back up to that caller.
    public CleanUpRecordsForContinuation(DefaultImpressionEventService defaultImpressionEventService,
                                   ContinuationImpl continuation) {
        super(continuation);
        this.owner = defaultImpressionEventService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null and 0 rather than real arguments, so adType and limit reach the resumed call
        // only through this object's fields.
        return this.owner.cleanUpRecordsFor(null, 0, this);
    }
}
