/*
 * Formats an impression log line for a Yandex interstitial or rewarded ad, followed by the raw
 * data of the impression read when invoke() runs.
 */
package com.drabenex.xmediator.mediation.yandex;

import com.yandex.mobile.ads.common.ImpressionData;

import kotlin.jvm.functions.Function0;

public final class YandexImpressionLogMessage implements Function0<String> {
    public final int $messageId;
    public final ImpressionData impressionData;

    public YandexImpressionLogMessage(ImpressionData impressionData, int i) {
        this.$messageId = i;
        this.impressionData = impressionData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        String message;
        // Only 0 gives the interstitial prefix; any other id gives the rewarded one.
        switch (this.$messageId) {
            case 0: {
                StringBuilder builder = new StringBuilder();
                builder.append("Interstitial.onAdImpression: ");
                // The null check avoids calling getRawData on a missing impression; in that case
                // the line ends with the text null.
                builder.append(impressionData != null ? impressionData.getRawData() : null);
                message =  builder.toString();
                return message;
            }
            default: {
                StringBuilder builder = new StringBuilder();
                builder.append("Rewarded.onAdImpression: ");
                builder.append(impressionData != null ? impressionData.getRawData() : null);
                message =  builder.toString();
                return message;
            }
        }

    }
}
