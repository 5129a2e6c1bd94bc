/*
 * Formats a failure log line for a rewarded adapter when invoked. caseId picks the reward or the
 * load failure label, StringAppends.appendParts receives the code, the ad type and the labels, and
 * the message captured at construction is appended last.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import androidx.compose.runtime.changelist.StringAppends;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedFailureMessage implements Function0 {
    public final int caseId;
    public final PangleRewardedAdapter adapter;
    public final int code;
    public final String message;

    public PangleRewardedFailureMessage(PangleRewardedAdapter pangleRewardedAdapter, int code, String message, int caseId) {
        this.caseId = caseId;
        this.adapter = pangleRewardedAdapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        // 0 selects the earned-reward failure; every other caseId selects the load failure.
        switch (this.caseId) {
            case 0:
                {
                    StringBuilder builder = new StringBuilder();
                    String adType = this.adapter.adType;
                    StringAppends.appendParts(this.code, adType, ": earned reward fail Code: ", " Message: ", builder);
                    // The message is appended after appendParts returns, so it always ends the
                    // line, and a null message appends the text null.
                    return builder.append(this.message).toString();
                }
            default:
                {
                    StringBuilder builder = new StringBuilder();
                    String adType = this.adapter.adType;
                    StringAppends.appendParts(this.code, adType, ": load fail Code: ", " Message: ", builder);
                    return builder.append(this.message).toString();
                }
        }
    }
}
