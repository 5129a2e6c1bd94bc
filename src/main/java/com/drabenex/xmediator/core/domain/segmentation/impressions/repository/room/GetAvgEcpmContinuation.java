/*
 * Holds the suspended state of RoomImpressionEventRepository.getAvgEcpm so it can resume after its
 * awaited query. invokeSuspend stores the outcome and calls getAvgEcpm again with this object.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
   f = "RoomImpressionEventRepository.kt",
   l = {118},
   m = "getAvgEcpm"
)
public final class GetAvgEcpmContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RoomImpressionEventRepository repository;

   public GetAvgEcpmContinuation(RoomImpressionEventRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit tells getAvgEcpm to continue from this object's saved label rather than start
      // anew.
      this.label |= Integer.MIN_VALUE;
      return this.repository.getAvgEcpm(null, this);
   }
}
