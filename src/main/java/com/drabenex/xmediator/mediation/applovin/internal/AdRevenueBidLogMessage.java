/*
 * Formats, on invoke(), a bid-info log line for an interstitial ad. It joins the
 * InterstitialAdConfig's describe() text, an event label and the MaxAd formatted by
 * AdapterS2sLogMessage.describeAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AdRevenueBidLogMessage implements Function0 {

    public final int kind;
    public final InterstitialAdConfig logger;
    public final MaxAd ad;
    public AdRevenueBidLogMessage(final InterstitialAdConfig logger, final MaxAd ad, final int kind) {
        this.kind = kind;
        this.logger = logger;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final InterstitialAdConfig logger = this.logger;
        final MaxAd ad = this.ad;
        String s = null;
        switch (kind) {
            // Kind 0 means revenue paid. This is the reverse of AdLoadedBidLogMessage, where 0
            // means loaded.
            case 0:
                s = logger.describe() + " - onAdRevenuePaid  with bidInfo: " + AdapterS2sLogMessage.describeAd(ad);
                break;
            // Every nonzero kind is logged as a load. For example, kind 1 gives "<describe text> -
            // Loaded  with bidInfo: <describeAd text>".
            default:
                s = logger.describe() + " - Loaded  with bidInfo: " + AdapterS2sLogMessage.describeAd(ad);
                break;
        }
        return s;
    }
}
