/*
 * Logs the show or destroy step of a rewarded mediation adapter together with its ad unit id. Kind
 * 0 gives the destroy text and any other value the show text. The id field is read when invoke
 * runs, so any change to it before then appears in the message.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

import kotlin.jvm.functions.Function0;

public final class RewardedMediationLogMessage implements Function0 {
    public final RewardedMediationCustomAdapter adapter;
    public final int kind;

    public RewardedMediationLogMessage(RewardedMediationCustomAdapter rewardedMediationCustomAdapter, int kind) {
        this.kind = kind;
        this.adapter = rewardedMediationCustomAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "RewardedMediationCustomAdapter#destroy: " + this.adapter.adUnitId;
            default:
                return "RewardedMediationCustomAdapter#show: " + this.adapter.adUnitId;
        }
    }
}
