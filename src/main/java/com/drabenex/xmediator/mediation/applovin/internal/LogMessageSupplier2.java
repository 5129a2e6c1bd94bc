/*
 * Turns one captured string into a log message selected by a case number, building the text only
 * when invoke() runs. Most cases join a fixed phrase with the value through ToStringHelper or a
 * compose helper. Cases 13 and 14 delegate to MaxMediationAPS, and case 21 reads shared state in
 * LevelPlayMediationAPS. The captured string variously names an ad unit, slot id, class name, user
 * id or token, depending on the case chosen.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS;
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS;

import helpers.ToStringHelper;
import kotlin.jvm.functions.Function0;

public final class LogMessageSupplier2 implements Function0 {
    /**
     * Fixed at construction, this value alone chooses which message invoke() builds.
     */
    public final int $conditionId;
    public final String value;

    public LogMessageSupplier2(String value, int conditionId) {
        this.$conditionId = conditionId;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String str = this.value;
        // Several cases give the same or nearly the same text: 9 and 20 both give "Updating user
        // id to: ", 10 and 24 share a phrase, 11 and 25 share a phrase, and 12 and 26 differ only
        // by a space before the colon. Callers depend on the numbers, so renumbering or merging
        // cases changes which message existing call sites log. Any value above 28 or below 0 falls
        // to the interstitial loading message.
        switch (this.$conditionId) {
            case 0:
                return ToStringHelper.concat("Applied initialization false for ", str);
            case 1:
                return ToStringHelper.concat("Applied status FAILURE for ", str);
            case 2:
                // Cases 2-8 pass the value and a fixed suffix to the compose helper a_2.n, where
                // most other cases use ToStringHelper.concat.
                return androidx.compose.runtime.changelist.a_2.n(str, " - injectIntoActivity: !active");
            case 3:
                return androidx.compose.runtime.changelist.a_2.n(str, " - injectIntoActivity: root == null");
            case 4:
                return androidx.compose.runtime.changelist.a_2.n(str, " - WebView not found yet; will retry");
            case 5:
                return androidx.compose.runtime.changelist.a_2.n(str, " - AppLovinFullscreenActivity destroyed, stopping detector");
            case 6:
                return androidx.compose.runtime.changelist.a_2.n(str, " - AppLovinFullscreenActivity already injected, skipping");
            case 7:
                return androidx.compose.runtime.changelist.a_2.n(str, " - AppLovinFullscreenActivity resumed, trying to inject");
            case 8:
                return androidx.compose.runtime.changelist.a_2.n(str, " - HTML not available yet");
            case 9:
                return ToStringHelper.concat("Updating user id to: ", str);
            case 10:
                return ToStringHelper.concat("InterceptingClassLoader class: ", str);
            case 11:
                return ToStringHelper.concat("CL loading class: ", str);
            case 12:
                return ToStringHelper.concat("CL throwing CNF: ", str);
            case 13:
                // Cases 13 and 14 leave the wording to MaxMediationAPS, so those messages change
                // only there.
                return MaxMediationAPS.apsAdResponseMessage(str);
            case 14:
                return MaxMediationAPS.apsAdErrorMessage(str);
            case 15:
                return ToStringHelper.wrap("Could not notify ", str, ". Listener not present.");
            case 16:
                return ToStringHelper.concat("Storing ad result for ", str);
            case 17:
                return ToStringHelper.concat("Returning cached ad result for ", str);
            case 18:
                return ToStringHelper.concat("Removing ad result for ", str);
            case 19:
                return ToStringHelper.concat("buyerUID: ", str);
            case 20:
                return ToStringHelper.concat("Updating user id to: ", str);
            case 21:
                StringBuilder sb = new StringBuilder("APS ");
                // The lookup in LevelPlayMediationAPS.slotNetworkData happens at invocation, not
                // when the supplier is created. For slot "s1" with no entry, get() returns null
                // and the text says "adding"; if the map is updated for "s1" before the logger
                // invokes the supplier, the same supplier says "replacing". A key mapped to null
                // also reads as "adding".
                return androidx.core.content.a_2.m(sb, LevelPlayMediationAPS.slotNetworkData.get(str) == null ? "adding" : "replacing", " response for slotId ", str);
            case 22:
                return ToStringHelper.concat("APS setting params for slotId ", str);
            case 23:
                return ToStringHelper.concat("Custom ClassLoader set for ", str);
            case 24:
                return ToStringHelper.concat("InterceptingClassLoader class: ", str);
            case 25:
                return ToStringHelper.concat("CL loading class: ", str);
            case 26:
                return ToStringHelper.concat("CL throwing CNF : ", str);
            case 27:
                return ToStringHelper.concat("Init: ", str);
            case 28:
                return ToStringHelper.concat("Invalid bid token or bid request endpoint. Token: ", str);
            default:
                return ToStringHelper.concat("Interstitial - Loading adunit ", str);
        }
    }
}
