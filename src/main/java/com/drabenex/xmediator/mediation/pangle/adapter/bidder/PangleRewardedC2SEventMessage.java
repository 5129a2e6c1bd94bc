/*
 * Builds a callback log line for a rewarded C2S render when invoked. It chooses the event-name
 * suffix from caseId and combines it with the render's ad type through
 * ToStringHelper.appendAndBuild.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import strings.ToStringHelper;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedC2SEventMessage implements Function0 {
    public final int caseId;
    public final PangleRewardedC2SRender render;

    public PangleRewardedC2SEventMessage(PangleRewardedC2SRender pangleRewardedC2SRender, int caseId) {
        this.caseId = caseId;
        this.render = pangleRewardedC2SRender;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder;
        String adType;
        String suffix;
        // The numbering differs from the interstitial message class: here 0 is onAdClicked, 1 is
        // onAdDismissed, and every other value is onAdShowed.
        switch (this.caseId) {
            case 0:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onAdClicked";
                break;
            case 1:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onAdDismissed";
                break;
            default:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onAdShowed";
                break;
        }
        return ToStringHelper.appendAndBuild(builder, adType, suffix);
    }
}
