/*
 * Holds the saved locals and resume label for the suspending build of ReportedPurchaseBuilder, so
 * the Kotlin coroutine machinery can pause build and later re-enter it. Each field keeps a value
 * that build needs after a suspension point. invokeSuspend stores the value it was resumed with
 * and calls back into build with this object.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.core.CoreContext;
import com.drabenex.xmediator.core.domain.tracking.Tracker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of ReportedPurchaseBuilder.build.
@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseRequestBuilder",
   f = "PurchaseRequestBuilder.kt",
   l = {28, 30},
   m = "build"
)
public final class PurchaseBuildContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public UserProperties userProperties;
   public ReportedPurchaseBuilder builder;
   public ReportedPurchase request;
   public CoreContext context;
   public Tracker tracker;
   public String placement;
   public boolean hasConsent;
   public boolean isRewarded;
   public final ReportedPurchaseBuilder owner;

   public PurchaseBuildContinuation(ReportedPurchaseBuilder owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Sets only the sign bit and keeps the label in the lower bits, so the re-entered build can
      // tell this is a resumption.
      this.state |= 0x80000000;
      return this.owner.build(null, this);
   }
}
