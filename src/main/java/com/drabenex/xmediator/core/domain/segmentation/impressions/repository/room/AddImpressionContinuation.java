/*
 * Holds the suspended state of RoomImpressionEventRepository.addImpression so the call can
 * continue after the step it awaits. The coroutine machinery calls invokeSuspend with that step's
 * outcome, and this object carries the outcome and label back into addImpression.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import com.drabenex.xmediator.core.domain.segmentation.impressions.Impression;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
   f = "RoomImpressionEventRepository.kt",
   l = {20},
   m = "addImpression"
)
public final class AddImpressionContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RoomImpressionEventRepository repository;

   public AddImpressionContinuation(RoomImpressionEventRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Setting the sign bit marks the call as a resumption, so addImpression continues from this
      // object's label instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return this.repository.addImpression((Impression)null, this);
   }
}
