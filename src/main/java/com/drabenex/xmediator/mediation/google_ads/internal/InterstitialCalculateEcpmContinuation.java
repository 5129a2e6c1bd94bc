/*
 * Stores the resume value for GoogleAdsInterstitialBiddableAd and re-enters its estimateBid,
 * passing null first and this object second. Only result and label are written in this class;
 * currentAd and interstitialAd are public and are not touched here.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.interstitial.InterstitialAd;

@qi.e_2(
   c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsInterstitialBiddableAd",
   f = "GoogleAdsInterstitialBiddableAd.kt",
   l = {113},
   m = "calculateEcpm"
)
public final class InterstitialCalculateEcpmContinuation extends qi.c {
   public GoogleAdsInterstitialBiddableAd currentAd;
   public InterstitialAd interstitialAd;
   public int label;
   public Object result;
   public final GoogleAdsInterstitialBiddableAd owner;

   public InterstitialCalculateEcpmContinuation(GoogleAdsInterstitialBiddableAd owner, qi.c completion) {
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
