/*
 * Stores the resume value for GoogleAdsRewardedBidder and re-enters its estimateBid, passing null
 * first and this object second. Only result and label are written in this class; currentAd and
 * rewardedAd are public and are not touched here.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.rewarded.RewardedAd;

@qi.e_2(
   c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsRewardedBiddableAd",
   f = "GoogleAdsRewardedBiddableAd.kt",
   l = {84},
   m = "calculateEcpm"
)
public final class RewardedCalculateEcpmContinuation extends qi.c {
   public GoogleAdsRewardedBidder currentAd;
   public int label;
   public RewardedAd rewardedAd;
   public Object result;
   public final GoogleAdsRewardedBidder owner;

   public RewardedCalculateEcpmContinuation(GoogleAdsRewardedBidder owner, qi.c completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing Integer.MIN_VALUE sets only the sign bit, leaving the lower 31 bits of label
      // unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.owner.estimateBid(null, this);
   }
}
