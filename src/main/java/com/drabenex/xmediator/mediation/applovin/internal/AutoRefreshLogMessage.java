/*
 * Produces, on invoke(), a banner log line by appending a fixed phrase to a BannerAdapter2's
 * getBidDescription(). Kinds 0–4 select auto-retry disabling, autorefresh start and stop, a click
 * and an expand; every other kind reports a collapse.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AutoRefreshLogMessage implements Function0 {

    public final int kind;
    public final BannerAdapter2 logger;
    public AutoRefreshLogMessage(final BannerAdapter2 logger, final int kind) {
        this.kind = kind;
        this.logger = logger;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final BannerAdapter2 logger = this.logger;
        String s = null;
        switch (kind) {
            case 0:
                s = logger.getBidDescription() + " - disable auto retry";
                break;
            case 1:
                s = logger.getBidDescription() + " - start autorefresh";
                break;
            case 2:
                s = logger.getBidDescription() + " - stop autorefresh";
                break;
            case 3:
                s = logger.getBidDescription() + " onAdClicked";
                break;
            case 4:
                s = logger.getBidDescription() + " onAdExpanded";
                break;
            // Kinds above 4 and negative kinds all report onAdCollapsed. For example, kind 9
            // yields "<bid description> onAdCollapsed".
            default:
                s = logger.getBidDescription() + " onAdCollapsed";
                break;
        }
        return s;
    }
}
