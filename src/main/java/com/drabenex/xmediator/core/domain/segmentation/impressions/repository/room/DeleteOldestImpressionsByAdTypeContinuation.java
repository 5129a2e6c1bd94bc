/*
 * Holds the suspended state of RoomImpressionEventRepository.deleteOldestImpressionsByAdType
 * across its awaited step. invokeSuspend records the outcome and calls
 * deleteOldestImpressionsByAdType again with this object so it can continue.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
   f = "RoomImpressionEventRepository.kt",
   l = {175},
   m = "deleteOldestImpressionsByAdType"
)
public final class DeleteOldestImpressionsByAdTypeContinuation extends ContinuationImpl {
   // The re-entry passes null and 0 in place of the arguments, so the ad type and limit needed
   // after resuming are held in this field and the next one.
   public AdType adType;
   public int limit;
   public Object result;
   public int label;
   public final RoomImpressionEventRepository repository;

   public DeleteOldestImpressionsByAdTypeContinuation(RoomImpressionEventRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit flags a resumption, not a fresh call.
      this.label |= Integer.MIN_VALUE;
      return this.repository.deleteOldestImpressionsByAdType((AdType)null, 0, this);
   }
}
