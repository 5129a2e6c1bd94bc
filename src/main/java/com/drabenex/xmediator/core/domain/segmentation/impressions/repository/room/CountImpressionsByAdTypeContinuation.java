/*
 * Holds the suspended state of RoomImpressionEventRepository.countImpressionsByAdType so the count
 * can finish after its awaited query. invokeSuspend stores the outcome and calls
 * countImpressionsByAdType again with this object.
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
   l = {166},
   m = "countImpressionsByAdType"
)
public final class CountImpressionsByAdTypeContinuation extends ContinuationImpl {
   // The re-entry passes null for the ad type, so the value needed after resuming is held here.
   public AdType adType;
   public Object result;
   public int label;
   public final RoomImpressionEventRepository repository;

   public CountImpressionsByAdTypeContinuation(RoomImpressionEventRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit flags a resumption so the saved label is used.
      this.label |= Integer.MIN_VALUE;
      return this.repository.countImpressionsByAdType((AdType)null, this);
   }
}
