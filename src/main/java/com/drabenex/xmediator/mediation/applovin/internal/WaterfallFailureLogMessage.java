/*
 * Produces, on invoke(), a failure log line for a BannerAdapter2. It joins getBidDescription(), an
 * event label and the MaxError formatted by AdapterS2sLogMessage.describeError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class WaterfallFailureLogMessage implements Function0 {

    public final int kind;
    public final BannerAdapter2 logger;
    public final MaxError error;
    public WaterfallFailureLogMessage(final BannerAdapter2 logger, final MaxError error, final int kind) {
        this.kind = kind;
        this.logger = logger;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final MaxError error = this.error;
        final BannerAdapter2 logger = this.logger;
        String s = null;
        switch (kind) {
            // Kind 0 reports a load failure, matching the code used by the other failure-message
            // classes.
            case 0:
                s = logger.getBidDescription() + " onAdLoadFailed with error: " + AdapterS2sLogMessage.describeError(error);
                break;
            // Any nonzero kind is logged as a display failure, e.g. "<bid description>
            // onAdDisplayFailed with error: <describeError text>".
            default:
                s = logger.getBidDescription() + " onAdDisplayFailed with error: " + AdapterS2sLogMessage.describeError(error);
                break;
        }
        return s;
    }
}
