/*
 * Holds the suspended state of RoomPurchaseRepository.getPurchasesWithoutUsdAmount: the resume
 * value, the label and the repository. On resume, invokeSuspend stores the value and sets the
 * label's top bit. It then re-enters that method with this object as its sole argument.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository",
   f = "RoomPurchaseRepository.kt",
   l = {38},
   m = "getPurchasesWithoutUsdAmount"
)
public final class PurchasesWithoutUsdContinuation extends ContinuationImpl {
   public Object result;
   // Because the OR sets the top bit, a label of 0 becomes Integer.MIN_VALUE and a label of 1
   // becomes MIN_VALUE + 1.
   public int label;
   public final RoomPurchaseRepository repository;

   public PurchasesWithoutUsdContinuation(RoomPurchaseRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Flags the call below as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return this.repository.getPurchasesWithoutUsdAmount(this);
   }
}
