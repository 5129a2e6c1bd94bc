/*
 * Keeps the suspended state of RoomPurchaseRepository.getReport for the session report: the resume
 * value, the label, the repository and a sessionId slot. On resume, invokeSuspend saves the value
 * and sets the top bit of the label. It then calls getReport again with this object as the
 * continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository",
   f = "RoomPurchaseRepository.kt",
   l = {61},
   m = "getReport"
)
public final class SessionReportContinuation extends ContinuationImpl {
   public final RoomPurchaseRepository repository;
   public Object result;
   // Setting the top bit keeps the low bits intact, so a label of 1 becomes 0x80000001.
   public int label;
   public String sessionId;

   public SessionReportContinuation(RoomPurchaseRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Flags the call below as a resumption of the suspended function
      this.label = Integer.MIN_VALUE | this.label;
      // The session id argument is null on this call; sessionId in this object is the only session
      // value carried into it.
      return this.repository.getReport((String)null, this);
   }
}
