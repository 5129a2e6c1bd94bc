/*
 * Formats, on invoke(), a bid-info log line for an AppOpenAdapter2. It joins getBidDescription(),
 * an event label and the MaxAd formatted by AdapterS2sLogMessage.describeAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AdLoadedBidLogMessage implements Function0 {

    public final int kind;
    public final AppOpenAdapter2 logger;
    public final MaxAd ad;
    public AdLoadedBidLogMessage(final AppOpenAdapter2 logger, final MaxAd ad, final int kind) {
        this.kind = kind;
        this.logger = logger;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final AppOpenAdapter2 logger = this.logger;
        final MaxAd ad = this.ad;
        String s = null;
        switch (kind) {
            // Kind 0 is the loaded event here. AdRevenueBidLogMessage and BidInfoLogMessage use 0
            // for revenue instead, so callers must pick the code per class.
            case 0:
                s = logger.getBidDescription() + " - Loaded  with bidInfo: " + AdapterS2sLogMessage.describeAd(ad);
                break;
            // Every nonzero kind, e.g. 1, produces the onAdRevenuePaid text.
            default:
                s = logger.getBidDescription() + " - onAdRevenuePaid  with bidInfo: " + AdapterS2sLogMessage.describeAd(ad);
                break;
        }
        return s;
    }
}
