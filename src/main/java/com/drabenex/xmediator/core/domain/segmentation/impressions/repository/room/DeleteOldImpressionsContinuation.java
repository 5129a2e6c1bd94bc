/*
 * Holds the suspended state of RoomImpressionEventRepository.deleteOldImpressions so the delete
 * can complete after its awaited step. invokeSuspend saves the outcome and calls
 * deleteOldImpressions again with this object.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
   f = "RoomImpressionEventRepository.kt",
   l = {157},
   m = "deleteOldImpressions"
)
public final class DeleteOldImpressionsContinuation extends ContinuationImpl {
   // The re-entry passes 0, so the cutoff needed after resuming is held here.
   public long timestamp;
   public Object result;
   public int label;
   public final RoomImpressionEventRepository repository;

   public DeleteOldImpressionsContinuation(RoomImpressionEventRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit marks this as a resumption of the same call.
      this.label |= Integer.MIN_VALUE;
      return this.repository.deleteOldImpressions(0L, this);
   }
}
