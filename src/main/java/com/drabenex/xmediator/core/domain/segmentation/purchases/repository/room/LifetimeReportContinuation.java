/*
 * Records the suspended state of RoomPurchaseRepository.getLifetimeReport: the resume value, the
 * label and the repository. When invokeSuspend runs, it saves the value, sets the label's top bit
 * and calls getLifetimeReport again. That call passes this object as its only argument.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository",
   f = "RoomPurchaseRepository.kt",
   l = {73},
   m = "getLifetimeReport"
)
public final class LifetimeReportContinuation extends ContinuationImpl {
   public Object result;
   // The OR keeps the low bits, so a label of 2 becomes Integer.MIN_VALUE + 2.
   public int label;
   public final RoomPurchaseRepository repository;

   public LifetimeReportContinuation(RoomPurchaseRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Flags the call below as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return this.repository.getLifetimeReport(this);
   }
}
