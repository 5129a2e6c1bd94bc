/*
 * Carries the resume label, last result and saved locals for the suspending notify of
 * PurchaseNotifierService, so the Kotlin coroutine machinery can pause notify and re-enter it.
 * invokeSuspend records the value it was resumed with and hands this object back to notify.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of PurchaseNotifierService.notify.
@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifierService",
   f = "PurchaseNotifierService.kt",
   l = {21, 21, 23},
   m = "notify"
)
public final class PurchaseNotifyContinuation extends ContinuationImpl {
   public int state;
   public Object result;
   public ApiPurchaseRepository repository;
   public PurchaseNotifierService notifierService;
   public ReportedPurchase request;
   public final PurchaseNotifierService owner;

   public PurchaseNotifyContinuation(PurchaseNotifierService owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Marks resumption in the sign bit while the lower bits keep the label that notify will jump
      // to.
      this.state |= 0x80000000;
      return this.owner.notify(null, this);
   }
}
