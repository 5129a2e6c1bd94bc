/*
 * Produces banner-adapter log lines by joining the adapter's logPrefix, a colon and a space, and
 * an event name chosen by a fixed id. The text is built only when invoke() runs, so it reflects
 * logPrefix at that moment rather than when this object was made.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import kotlin.jvm.functions.Function0;

public final class TappxBannerLogMessage implements Function0<String> {
    public final int $messageId;
    /**
     * Only logPrefix is read from the adapter; a null prefix shows as the text null, since
     * StringBuilder.append prints null that way.
     */
    public final TappxBannerAdapter adapter;

    public TappxBannerLogMessage(TappxBannerAdapter tappxBannerAdapter, int i) {
        this.$messageId = i;
        this.adapter = tappxBannerAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        String message;
        // Ids 0 to 4 are listed and any other id, negatives included, gives onBannerCollapsed;
        // with a prefix of Banner and id 3 the result is Banner: onLoad.
        switch (this.$messageId) {
            case 0: {
                StringBuilder builder = new StringBuilder();
                builder.append(this.adapter.logPrefix);
                builder.append(": load");
                message =  builder.toString();
                return message;
            }
            case 1: {
                StringBuilder builder = new StringBuilder();
                builder.append(this.adapter.logPrefix);
                builder.append(": onDestroy");
                message =  builder.toString();
                return message;
            }
            case 2: {
                StringBuilder builder = new StringBuilder();
                builder.append(this.adapter.logPrefix);
                builder.append(": onBannerExpanded");
                message =  builder.toString();
                return message;
            }
            case 3: {
                StringBuilder builder = new StringBuilder();
                builder.append(this.adapter.logPrefix);
                builder.append(": onLoad");
                message =  builder.toString();
                return message;
            }
            case 4: {
                StringBuilder builder = new StringBuilder();
                builder.append(this.adapter.logPrefix);
                builder.append(": onClicked");
                message =  builder.toString();
                return message;
            }
            default: {
                StringBuilder builder = new StringBuilder();
                builder.append(this.adapter.logPrefix);
                builder.append(": onBannerCollapsed");
                message =  builder.toString();
                return message;
            }
        }

    }
}
