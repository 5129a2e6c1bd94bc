/*
 * Stores the resume value for GoogleAdsBannerBiddableAd and re-enters its buildBidResponse,
 * passing null first and this object second.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

@qi.e_2(
   c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsBannerBiddableAd",
   f = "GoogleAdsBannerBiddableAd.kt",
   l = {117},
   m = "calculateEcpm"
)
public final class BannerCalculateEcpmContinuation extends qi.c {
   public GoogleAdsBannerBiddableAd currentAd;
   public int label;
   public Object result;
   public final GoogleAdsBannerBiddableAd owner;

   public BannerCalculateEcpmContinuation(GoogleAdsBannerBiddableAd owner, qi.c completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing Integer.MIN_VALUE sets only the sign bit, so the lower 31 bits of label stay as
      // they were before re-entry.
      this.label |= Integer.MIN_VALUE;
      return this.owner.buildBidResponse(null, this);
   }
}
