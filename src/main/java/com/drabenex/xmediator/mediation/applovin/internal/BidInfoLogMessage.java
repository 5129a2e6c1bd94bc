/*
 * Formats, on invoke(), a banner bid-info log line. It joins a BannerAdapter2's
 * getBidDescription(), an event label and the MaxAd formatted by AdapterS2sLogMessage.describeAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class BidInfoLogMessage implements Function0 {

    public final int kind;
    public final BannerAdapter2 logger;
    public final MaxAd ad;
    public BidInfoLogMessage(final BannerAdapter2 logger, final MaxAd ad, final int kind) {
        this.kind = kind;
        this.logger = logger;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final BannerAdapter2 logger = this.logger;
        final MaxAd ad = this.ad;
        String s = null;
        switch (kind) {
            // Kind 0 means revenue paid, as in AdRevenueBidLogMessage; AdLoadedBidLogMessage maps
            // 0 to loaded instead.
            case 0:
                s = logger.getBidDescription() + " - onAdRevenuePaid  with bidInfo: " + AdapterS2sLogMessage.describeAd(ad);
                break;
            // Every nonzero kind is logged as a load, using the same double-spaced "Loaded  with"
            // text as the other bid classes.
            default:
                s = logger.getBidDescription() + " - Loaded  with bidInfo: " + AdapterS2sLogMessage.describeAd(ad);
                break;
        }
        return s;
    }
}
