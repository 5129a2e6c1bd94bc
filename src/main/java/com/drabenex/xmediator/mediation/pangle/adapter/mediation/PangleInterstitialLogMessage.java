/*
 * Produces interstitial adapter log lines lazily. The adapter's ad type is read when invoke runs
 * and is passed with an event-name suffix to ToStringHelper.appendAndBuild. Callers pick the event
 * by caseId, so the constant they pass must match the table in invoke.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import strings.ToStringHelper;

import kotlin.jvm.functions.Function0;

public final class PangleInterstitialLogMessage implements Function0 {
    public final int caseId;
    /**
     * Read only for its adType, at invoke time.
     */
    public final PangleInterstitialAdapter adapter;

    public PangleInterstitialLogMessage(PangleInterstitialAdapter pangleInterstitialAdapter, int caseId) {
        this.caseId = caseId;
        this.adapter = pangleInterstitialAdapter;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder;
        String adType;
        String suffix;
        // 0 is onLoad, 1 onDestroy, 2 onShowed, 3 onAdClicked, 4 onAdShowed, 5 onAdDismissed, and
        // anything else onAdLoaded. Cases 2 and 4 are separate events despite their similar text.
        switch (this.caseId) {
            case 0:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onLoad";
                break;
            case 1:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onDestroy";
                break;
            case 2:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onShowed";
                break;
            case 3:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdClicked";
                break;
            case 4:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdShowed";
                break;
            case 5:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdDismissed";
                break;
            default:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdLoaded";
                break;
        }
        // The branches differ only in the suffix, so a new event needs its own case and suffix
        // placed before the default.
        return ToStringHelper.appendAndBuild(builder, adType, suffix);
    }
}
