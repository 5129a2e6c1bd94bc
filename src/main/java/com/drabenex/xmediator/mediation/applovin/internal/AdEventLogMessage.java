/*
 * Builds the log text for an interstitial ad event only when invoke() is called. It pairs an
 * InterstitialAdConfig with a kind code, and invoke() appends a fixed event suffix to the config's
 * describe() text. Kind 0 reports that auto retry is being disabled, 1 a click and 2 the ad being
 * hidden; every other kind reports the ad as displayed.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdEventLogMessage implements Function0 {

    public final int kind;
    public final InterstitialAdConfig logger;
    public AdEventLogMessage(final InterstitialAdConfig logger, final int kind) {
        this.kind = kind;
        this.logger = logger;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final InterstitialAdConfig logger = this.logger;
        String s = null;
        switch (kind) {
            case 0:
                InterstitialAdConfig obj = logger;
                s = obj.describe() + " - Disabling auto retry";
                break;
            case 1:
                InterstitialAdConfig obj2 = logger;
                s = obj2.describe() + " onAdClicked";
                break;
            case 2:
                InterstitialAdConfig obj3 = logger;
                s = obj3.describe() + " onAdHidden";
                break;
            // Any kind outside 0–2, including negative values, ends up here. For example, kind 7
            // yields "<describe text> onAdDisplayed".
            default:
                InterstitialAdConfig obj4 = logger;
                s = obj4.describe() + " onAdDisplayed";
                break;
        }
        return s;
    }
}
