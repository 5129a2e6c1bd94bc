/*
 * Produces, on invoke(), a failure log line for an AppLovinRewardedAd. It joins the ad's
 * describe() text, an event label and the MaxError formatted by
 * AdapterS2sLogMessage.describeError. Kind 0 labels a load failure and any other kind a display
 * failure.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class LoadDisplayErrorLogMessage implements Function0 {

    public final int kind;
    public final AppLovinRewardedAd logger;
    public final MaxError error;
    public LoadDisplayErrorLogMessage(final AppLovinRewardedAd logger, final MaxError error, final int kind) {
        this.kind = kind;
        this.logger = logger;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final MaxError error = this.error;
        final AppLovinRewardedAd logger = this.logger;
        String s = null;
        switch (kind) {
            case 0:
                // Reading AppLovinRewardedAd.instanceCache forces that class's static
                // initialization if it has not run yet. The message is then assembled with a
                // StringBuilder.
                final AdInstanceCache instanceCache = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb = new StringBuilder();
                AppLovinRewardedAd obj = logger;
                // A null logger throws NullPointerException here, before any text is built.
                sb.append(obj.describe());
                sb.append(" onAdLoadFailed with error: ");
                sb.append(AdapterS2sLogMessage.describeError(error));
                s = sb.toString();
                break;
            // Every nonzero kind is a display failure. For example, kind 1 yields "<describe text>
            // onAdDisplayFailed with error: <describeError text>".
            default:
                final AdInstanceCache instanceCache2 = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb2 = new StringBuilder();
                AppLovinRewardedAd obj2 = logger;
                sb2.append(obj2.describe());
                sb2.append(" onAdDisplayFailed with error: ");
                sb2.append(AdapterS2sLogMessage.describeError(error));
                s = sb2.toString();
                break;
        }
        return s;
    }
}
