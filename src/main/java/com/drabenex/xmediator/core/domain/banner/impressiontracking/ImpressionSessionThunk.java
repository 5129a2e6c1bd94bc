/*
 * Defers building an ImpressionNotifier log message until invoke runs, and picks the message by
 * the stored index.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import kotlin.jvm.functions.Function0;

// Supplies one of the session's log messages, chosen by index.
public final class ImpressionSessionThunk implements Function0 {
    public final ImpressionNotifier session;
    public ImpressionSessionThunk(ImpressionNotifier s, int arity) { this.index = arity; this.session = s; }
    
    @Override public final Object invoke() {
        // Index 0 yields the success message, and every other index, negatives included, yields
        // the network-recorded message.
        switch(index) {
            case 0:
                return ImpressionNotifier.successMessage(session);
            default:
                return ImpressionNotifier.networkRecordedMessage(session);
        }
    }

    public final int index;
}
