/*
 * Bundles an ad opportunity event with a selector so that message text is built only when invoke
 * runs. One type serves two trackers. Selector 0 returns trackingMessage from
 * DefaultAdOpportunityEventTracker. Every other value, such as 1 or -1, returns
 * uninitializedMessage from UninitializedAdOpportunityEventTracker for the same event.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;

import kotlin.jvm.functions.Function0;

public final class AdOpportunityInvoker implements Function0 {
    public final int selector;
    public final AdOpportunityEvent event;

    public AdOpportunityInvoker(AdOpportunityEvent event, int selector) {
        this.selector = selector;
        this.event = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return DefaultAdOpportunityEventTracker.Companion.trackingMessage(this.event);
            default:
                return UninitializedAdOpportunityEventTracker.Companion.uninitializedMessage(this.event);
        }
    }
}
