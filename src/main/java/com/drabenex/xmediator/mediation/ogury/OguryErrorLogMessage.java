/*
 * Produces log text for an Ogury ad error during the load or show of an interstitial or rewarded
 * ad. A fixed label chosen by kind is followed by the error's code and message. Kind 0 is
 * interstitial load, 1 interstitial show, 2 rewarded load, and any other value rewarded show.
 */
package com.drabenex.xmediator.mediation.ogury;

import com.ogury.ad.OguryAdError;

import kotlin.jvm.functions.Function0;

public final class OguryErrorLogMessage implements Function0 {
    public final OguryAdError error;
    public final int kind;

    public OguryErrorLogMessage(OguryAdError oguryAdError, int kind) {
        this.kind = kind;
        this.error = oguryAdError;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OguryAdError oguryAdError = this.error;
        switch (kind) {
            case 0:
                // The error is dereferenced here, so a null error throws NullPointerException when
                // the message is requested. The code and the message are separated by " - ".
                return "Interstitial - load onAdError: " + oguryAdError.getCode() + " - " + oguryAdError.getMessage();
            case 1:
                return "Interstitial - show onAdError: " + oguryAdError.getCode() + " - " + oguryAdError.getMessage();
            case 2:
                return "Rewarded - load onAdError: " + oguryAdError.getCode() + " - " + oguryAdError.getMessage();
            default:
                return "Rewarded - show onAdError: " + oguryAdError.getCode() + " - " + oguryAdError.getMessage();
        }
    }
}
