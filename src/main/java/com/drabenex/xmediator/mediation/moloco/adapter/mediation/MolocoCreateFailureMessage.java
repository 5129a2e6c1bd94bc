/*
 * Formats a failure to create a banner, interstitial or rewarded ad from a reason, a numeric code
 * and a description. Kind 0 selects banner, 1 interstitial, and any other value rewarded. The text
 * is assembled only inside invoke.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation;

import kotlin.jvm.functions.Function0;

public final class MolocoCreateFailureMessage implements Function0 {
    public final int code;
    public final String description;
    public final int kind;
    public final String reason;

    /**
     * The parameters come in the order reason, code, description, kind, which differs from the
     * order the fields are declared in.
     */
    public MolocoCreateFailureMessage(String reason, int code, String description, int kind) {
        this.kind = kind;
        this.reason = reason;
        this.code = code;
        this.description = description;
    }

    @Override
    public final Object invoke() {
        String reason = this.reason;
        int code = this.code;
        String description = this.description;
        switch (this.kind) {
            case 0:
                // The helper receives the code, the ad-type prefix, the reason and the two
                // separators. The description is appended to its result last, so it always ends
                // the message.
                return androidx.compose.runtime.changelist.a_2.s(code, "Failed to create banner: ", reason, " - code: ", " - description: ").append(description).toString();
            case 1:
                return androidx.compose.runtime.changelist.a_2.s(code, "Failed to create interstitial: ", reason, " - code: ", " - description: ").append(description).toString();
            default:
                return androidx.compose.runtime.changelist.a_2.s(code, "Failed to create rewarded: ", reason, " - code: ", " - description: ").append(description).toString();
        }
    }
}
