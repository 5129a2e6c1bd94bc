/*
 * Produces rewarded adapter log lines on demand. invoke picks an event-name suffix by caseId and
 * passes it, with the adapter's ad type read at that moment, to ToStringHelper.appendAndBuild.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import strings.ToStringHelper;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedLogMessage implements Function0 {
    public final int caseId;
    /**
     * Supplies adType at invoke time.
     */
    public final PangleRewardedAdapter adapter;

    public PangleRewardedLogMessage(PangleRewardedAdapter pangleRewardedAdapter, int caseId) {
        this.caseId = caseId;
        this.adapter = pangleRewardedAdapter;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder;
        String adType;
        String suffix;
        // 0 is onDestroy, 1 onShowed, 2 onLoad, 3 onAdClicked, 4 onAdDismissed, 5 onAdShowed, and
        // anything else onAdLoaded. The same numbers mean different events in the interstitial
        // message class, so the constants cannot be shared between the two.
        switch (this.caseId) {
            case 0:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onDestroy";
                break;
            case 1:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onShowed";
                break;
            case 2:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onLoad";
                break;
            case 3:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdClicked";
                break;
            case 4:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdDismissed";
                break;
            case 5:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdShowed";
                break;
            default:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdLoaded";
                break;
        }
        // Each branch starts a fresh builder, so no builder state carries over between repeated
        // invocations.
        return ToStringHelper.appendAndBuild(builder, adType, suffix);
    }
}
