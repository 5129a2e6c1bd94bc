/*
 * Holds the suspended state of RoomImpressionEventRepository.getAvgAdViewingTime across its
 * awaited query. invokeSuspend keeps the outcome and calls getAvgAdViewingTime again with this
 * object.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
   f = "RoomImpressionEventRepository.kt",
   l = {96},
   m = "getAvgAdViewingTime"
)
public final class GetAvgAdViewingTimeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RoomImpressionEventRepository repository;

   public GetAvgAdViewingTimeContinuation(RoomImpressionEventRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit tells getAvgAdViewingTime to continue from this object's saved label rather
      // than start anew.
      this.label |= Integer.MIN_VALUE;
      return this.repository.getAvgAdViewingTime(null, this);
   }
}
