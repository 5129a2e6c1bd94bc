/*
 * Produces a lifecycle log line for an interstitial C2S render on demand. invoke maps eventType to
 * an event-name suffix and hands it, with the render's ad type, to ToStringHelper.appendAndBuild.
 * The text is built only when invoke runs, so the ad type is read then and not at construction.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder;

import strings.ToStringHelper;

import kotlin.jvm.functions.Function0;

public final class PangleInterstitialC2SEventMessage implements Function0 {
    public final int eventType;
    public final PangleInterstitialC2SRender render;

    public PangleInterstitialC2SEventMessage(PangleInterstitialC2SRender pangleInterstitialC2SRender, int eventType) {
        this.eventType = eventType;
        this.render = pangleInterstitialC2SRender;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder;
        String adType;
        String suffix;
        // 0 is onDestroy, 1 is onAdClicked, 2 is onAdDismissed, and any other value falls to
        // onAdShowed.
        switch (this.eventType) {
            case 0:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onDestroy";
                break;
            case 1:
                builder = new StringBuilder();
                adType = this.render.adType;
                suffix = ": onAdClicked";
                break;
            case 2:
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
