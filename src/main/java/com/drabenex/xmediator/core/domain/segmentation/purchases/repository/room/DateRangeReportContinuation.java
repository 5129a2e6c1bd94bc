/*
 * Keeps the suspended state of RoomPurchaseRepository.getReport for the date-range report: the
 * resume value, the label and the owning repository. On resume, invokeSuspend stores the value and
 * sets the top bit of the label. It then re-enters getReport with this object as the continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository",
   f = "RoomPurchaseRepository.kt",
   l = {49},
   m = "getReport"
)
public final class DateRangeReportContinuation extends ContinuationImpl {
   public final RoomPurchaseRepository repository;
   // After the mark, a label of 0 reads as Integer.MIN_VALUE and a label of 1 reads as MIN_VALUE +
   // 1.
   public int label;
   public Object result;

   public DateRangeReportContinuation(RoomPurchaseRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Flags the call below as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      // Both dates are passed as 0L on this call, so the state kept in this object is what carries
      // over.
      return this.repository.getReport(0L, 0L, this);
   }
}
