/*
 * Holds the suspended state of RoomPurchaseRepository.addPurchase: the value it resumes with, an
 * integer label, and the repository that owns the call. The DebugMetadata annotation ties this
 * object to addPurchase in RoomPurchaseRepository.kt. When resumed, invokeSuspend saves the value
 * and marks the label. It then calls addPurchase again with this object as the continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.drabenex.xmediator.core.domain.segmentation.purchases.ReportedPurchase;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository",
        f = "RoomPurchaseRepository.kt",
        l = {20},
        m = "addPurchase"
)
public final class AddPurchaseContinuation extends ContinuationImpl {
   public Object result;
   // Setting the top bit leaves the lower bits as they are, so a label of 1 becomes 0x80000001.
   public int label;
   public final RoomPurchaseRepository repository;

   public AddPurchaseContinuation(RoomPurchaseRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Flags the call below as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      // The purchase argument is null on this call, so only the state kept in this object reaches
      // addPurchase.
      return this.repository.addPurchase((ReportedPurchase)null, this);
   }
}
