/*
 * Defers building one of two close-timing log messages for an EventSync and a successful instance
 * result.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2;

import kotlin.jvm.functions.Function0;

public final class AdResultSupplier implements Function0 {
    public final int caseId;
    public final EventSync eventSync;
    public final InstanceResult2.Success success;

    public AdResultSupplier(EventSync eventSync, InstanceResult2.Success success, int i) {
        this.caseId = i;
        this.eventSync = eventSync;
        this.success = success;
    }

    @Override
    public final Object invoke() {
        // Only case 0 gives the closed-before-events message; every other number, not only 1,
        // gives the closed-without-events message from EventSyncCloseTimeout.
        if (this.caseId != 0) {
            return EventSyncCloseTimeout.closeWithoutEventsMessage(this.eventSync, this.success);
        }
        return EventSync.closeBeforeEventsMessage(this.eventSync, this.success);
    }
}
