/*
 * Builds, on invoke(), a "<message> - Detected: <state>" log line from a caller-supplied prefix
 * and a ButtonType state. The state is printed through StringBuilder.append, so its toString()
 * text appears and a null state prints as "null".
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class DetectedLogMessage implements Function0 {

    public final int kind;
    public final String message;
    public final ButtonType state;
    public DetectedLogMessage(final String message, final ButtonType state, final int kind) {
        this.kind = kind;
        this.message = message;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final ButtonType state = this.state;
        final String message = this.message;
        String message2 = null;
        switch (kind) {
            case 0:
                // Using the message as the builder's seed means a null message throws
                // NullPointerException here.
                final StringBuilder sb = new StringBuilder(message);
                sb.append(" - ");
                sb.append("Detected: ");
                sb.append(state);
                message2 = sb.toString();
                break;
            default:
                // Reading this static field makes the JVM initialize AppLovinRewardedAd if needed.
                // The text is then built exactly as in kind 0, e.g. "X - Detected: <state text>".
                final AdInstanceCache instanceCache = AppLovinRewardedAd.instanceCache;
                final StringBuilder sb2 = new StringBuilder(message);
                sb2.append(" - ");
                sb2.append("Detected: ");
                sb2.append(state);
                message2 = sb2.toString();
                break;
        }
        return message2;
    }
}
