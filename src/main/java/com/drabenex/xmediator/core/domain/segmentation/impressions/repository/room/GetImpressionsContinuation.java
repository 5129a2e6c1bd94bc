/*
 * Holds the suspended state of RoomImpressionEventRepository.getImpressions so it can resume after
 * its awaited query. invokeSuspend stores the outcome and calls getImpressions again with this
 * object.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import java.util.LinkedHashSet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionEventRepository",
   f = "RoomImpressionEventRepository.kt",
   l = {52},
   m = "getImpressions"
)
public final class GetImpressionsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RoomImpressionEventRepository repository;

   public GetImpressionsContinuation(RoomImpressionEventRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit marks a resumption; the null set passed next is a placeholder, as the call
      // continues from this object's label.
      this.label |= Integer.MIN_VALUE;
      return this.repository.getImpressions((LinkedHashSet)null, this);
   }
}
