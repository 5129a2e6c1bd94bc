/*
 * One-argument callback bound to a GlobalStatService. The constructor's kind selects which
 * onTimeSaved handler receives the argument.
 */
package com.drabenex.xmediator.core.domain.tracking;

import kotlin.jvm.functions.Function1;

public final class GlobalStatAction implements Function1 {
    public final int kind;
    public final GlobalStatService service;

    public GlobalStatAction(GlobalStatService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke(Object duration) {
        // kind 0 routes to SessionTimeCallbacks.onTimeSaved and any other kind routes to
        // GlobalStatService.onTimeSaved. The argument is cast to gj.d, so passing another type
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return SessionTimeCallbacks.onTimeSaved(this.service, (gj.d) duration);
            default:
                return GlobalStatService.onTimeSaved(this.service, (gj.d) duration);
        }
    }
}
