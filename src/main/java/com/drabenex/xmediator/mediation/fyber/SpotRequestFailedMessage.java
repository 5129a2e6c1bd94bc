/*
 * Builds, on demand, the log line for a failed Fyber ad request. It combines the requested spot id
 * with the error code's enum name and the name of the value returned by getMetricable(). Both
 * selector branches produce identical text. For example, spot "s1" and a code X whose metricable
 * is Y give "onInneractiveFailedAdRequest: requestId ->  s1 | error ->  X/Y", with two spaces
 * after each arrow.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import kotlin.jvm.functions.Function0;

public final class SpotRequestFailedMessage implements Function0 {
    /**
     * Any value takes a branch with the same output.
     */
    public final int kind;
    public final InneractiveAdSpot spot;
    public final InneractiveErrorCode code;

    public SpotRequestFailedMessage(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode, int i) {
        this.kind = i;
        this.spot = inneractiveAdSpot;
        this.code = inneractiveErrorCode;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        StringBuilder stringBuilder;
        switch (i) {
            case 0:
                stringBuilder = new StringBuilder();
                stringBuilder.append("onInneractiveFailedAdRequest: requestId ->  ");
                // spot and code must be non-null, and getMetricable() must return non-null,
                // because each is dereferenced without a check.
                stringBuilder.append(this.spot.getRequestedSpotId());
                stringBuilder.append(" | error ->  ");
                stringBuilder.append(this.code.name());
                stringBuilder.append('/');
                stringBuilder.append(this.code.getMetricable().name());
                return stringBuilder.toString();
            default:
                stringBuilder = new StringBuilder();
                stringBuilder.append("onInneractiveFailedAdRequest: requestId ->  ");
                stringBuilder.append(this.spot.getRequestedSpotId());
                stringBuilder.append(" | error ->  ");
                stringBuilder.append(this.code.name());
                stringBuilder.append('/');
                stringBuilder.append(this.code.getMetricable().name());
                return stringBuilder.toString();
        }
    }
}
