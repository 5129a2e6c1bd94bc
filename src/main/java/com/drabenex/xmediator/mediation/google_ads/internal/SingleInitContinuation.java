/*
 * Stores the resume value for AdsInitializer and re-enters its initialize, passing null for the
 * first two arguments and this object last.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

@qi.e_2(
   c = "com.drabenex.xmediator.mediation.google_ads.SingleInit",
   f = "SingleInit.kt",
   l = {58, 31},
   m = "initialize"
)
public final class SingleInitContinuation extends qi.c {
   public GoogleInitParams config;
   public int label;
   public qj.f mutex;
   public Object result;
   public Object state;
   public final AdsInitializer owner;

   public SingleInitContinuation(AdsInitializer owner, oi.a_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing Integer.MIN_VALUE sets only the sign bit, so the lower 31 bits of label are
      // preserved.
      this.label |= Integer.MIN_VALUE;
      return this.owner.initialize(null, null, this);
   }
}
