/*
 * Builds log text for an app-open adapter by adding a fixed event suffix to the owner's bid
 * description when invoke() runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdSuffixMessageSupplier implements Function0 {
    public final int conditionId;
    public final AppOpenAdapter2 owner;

    public AdSuffixMessageSupplier(AppOpenAdapter2 owner, int conditionId) {
        this.conditionId = conditionId;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        AppOpenAdapter2 appOpenAdapter2 = this.owner;
        // getBidDescription() is called at invocation, so the text reflects the owner's state at
        // logging time. For example, case 1 yields the description followed by " onAdDisplayed",
        // and any value other than 0-2 gives the onAdClicked suffix.
        switch (this.conditionId) {
            case 0:
                return appOpenAdapter2.getBidDescription() + " - disable auto retry";
            case 1:
                return appOpenAdapter2.getBidDescription() + " onAdDisplayed";
            case 2:
                return appOpenAdapter2.getBidDescription() + " onAdHidden";
            default:
                return appOpenAdapter2.getBidDescription() + " onAdClicked";
        }
    }
}
