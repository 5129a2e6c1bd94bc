/*
 * Holds the suspended state of RoomPurchaseRepository.updatePurchaseUsdAmount: the resume value,
 * the label, a purchaseId slot and the repository. When resumed, invokeSuspend stores the value
 * and sets the label's top bit. It then calls updatePurchaseUsdAmount again with this object as
 * the continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository",
   f = "RoomPurchaseRepository.kt",
   l = {29},
   m = "updatePurchaseUsdAmount"
)
public final class UpdateUsdAmountContinuation extends ContinuationImpl {
   public Object result;
   // The OR leaves the lower bits unchanged, so a label of 2 becomes Integer.MIN_VALUE + 2.
   public int label;
   public String purchaseId;
   public final RoomPurchaseRepository repository;

   public UpdateUsdAmountContinuation(RoomPurchaseRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Flags the call below as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      // Null and 0.0 are passed as the arguments, so only purchaseId and the other fields of this
      // object carry state into the call.
      return this.repository.updatePurchaseUsdAmount((String)null, 0.0D, this);
   }
}
