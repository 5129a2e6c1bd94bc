/*
 * Continuation object that carries RoomImpressionEventRepository.updateDuration across a
 * suspension. The repository that owns it is fixed at construction. On resume, invokeSuspend
 * records the result, sets the label's sign bit and calls updateDuration again with this object,
 * so the call continues from the state kept here.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation of the suspend function updateDuration in RoomImpressionEventRepository.
@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
        f = "RoomImpressionEventRepository.kt",
        l = {39},
        m = "updateDuration"
)
public final class UpdateDurationContinuation extends ContinuationImpl {
    // Written by invokeSuspend on every resume; holds the value or the failure that the suspended
    // step produced.
    public Object result;
    // Resume state; the sign bit is set by invokeSuspend before each re-entry.
    public int label;
    public final RoomImpressionEventRepository owner;

    // The caller's continuation goes to the superclass, so updateDuration's final result reaches
    // that caller.
    public UpdateDurationContinuation(RoomImpressionEventRepository impressionEventRepositoryImplement,
                                ContinuationImpl continuation) {
        super(continuation);
        this.owner = impressionEventRepositoryImplement;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // null and 0L are passed instead of the id and duration, so the resumed call relies on its
        // saved state and not on these arguments.
        return this.owner.updateDuration(null, 0L, this);
    }
}
