/*
 * Keeps the resume label, resumed value and saved locals for the suspending sendToApi of
 * ApiPurchaseRepository, so the coroutine can pause and continue it. The notification being sent
 * and the attempt and retryCount counters survive each suspension here.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseNotificationData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of ApiPurchaseRepository.sendToApi.
@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseNotifierRepository",
   f = "ApiPurchaseNotifierRepository.kt",
   l = {25},
   m = "sendToApi"
)
public final class SendToApiContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public ApiPurchaseRepository repository;
   public PurchaseNotificationData notification;
   public int attempt;
   public int retryCount;
   public final ApiPurchaseRepository owner;

   public SendToApiContinuation(ApiPurchaseRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Sets the sign bit to flag a resumption and keeps the label in the low bits before
      // sendToApi is re-entered with this object.
      this.state |= 0x80000000;
      return this.owner.sendToApi(null, this);
   }
}
