/*
 * Formats, on invoke(), a bid-info log line for an AppLovinRewardedAd. It joins the ad's
 * describe() text, an event label and the MaxAd formatted by AdapterS2sLogMessage.describeAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class RewardedRevenueLogMessage implements Function0 {

    public final int kind;
    public final AppLovinRewardedAd logger;
    public final MaxAd ad;
    public RewardedRevenueLogMessage(final AppLovinRewardedAd logger, final MaxAd ad, final int kind) {
        this.kind = kind;
        this.logger = logger;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final AppLovinRewardedAd logger = this.logger;
        final MaxAd ad = this.ad;
        String s = null;
        switch (kind) {
            case 0:
                // Kind 0 means revenue paid, the same code as in AdRevenueBidLogMessage and
                // BidInfoLogMessage. Reading instanceCache first forces AppLovinRewardedAd's
                // static initialization if it has not run.
                final AdInstanceCache instanceCache = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb = new StringBuilder();
                AppLovinRewardedAd obj = logger;
                // A null logger fails here with NullPointerException.
                sb.append(obj.describe());
                sb.append(" - onAdRevenuePaid  with bidInfo: ");
                sb.append(AdapterS2sLogMessage.describeAd(ad));
                s = sb.toString();
                break;
            // Every nonzero kind is logged as a load. For example, kind 1 gives "<describe text> -
            // Loaded  with bidInfo: <describeAd text>".
            default:
                final AdInstanceCache instanceCache2 = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb2 = new StringBuilder();
                AppLovinRewardedAd obj2 = logger;
                sb2.append(obj2.describe());
                sb2.append(" - Loaded  with bidInfo: ");
                sb2.append(AdapterS2sLogMessage.describeAd(ad));
                s = sb2.toString();
                break;
        }
        return s;
    }
}
