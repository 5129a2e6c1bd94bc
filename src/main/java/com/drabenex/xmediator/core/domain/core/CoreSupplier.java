/*
 * Defers building one of four AppVisibilityAwareTimer log messages, chosen by a case number fixed
 * at construction, so the message call runs only when invoke is called.
 */
package com.drabenex.xmediator.core.domain.core;

import kotlin.jvm.functions.Function0;

public final class CoreSupplier implements Function0 {
    public final int caseId;
    public final AppVisibilityAwareTimer timer;

    public CoreSupplier(AppVisibilityAwareTimer appVisibilityAwareTimer, int i) {
        this.caseId = i;
        this.timer = appVisibilityAwareTimer;
    }

    @Override
    public final Object invoke() {
        // Cases 0, 1 and 2 give the stopped, paused and resumed messages; any other number, not
        // only 3, falls to the triggering message.
        switch (this.caseId) {
            case 0:
                return AppVisibilityAwareTimer.stoppedLogMessage(this.timer);
            case 1:
                return AppVisibilityAwareTimer.pausedLogMessage(this.timer);
            case 2:
                return AppVisibilityAwareTimer.resumedLogMessage(this.timer);
            default:
                return AppVisibilityAwareTimer.ScheduledTriggerCoroutine.triggeringLogMessage(this.timer);
        }
    }
}
