/*
 * Wraps a loadable as a Function0 so that its destroy can be handed to an executor and run later.
 * invoke calls destroy once per invocation and returns Unit.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DestroyAdapterAction implements Function0<Unit> {
    public final Loadable loadable;

    public DestroyAdapterAction(Loadable loadable) {
        this.loadable = loadable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.loadable.destroy();
        return Unit.INSTANCE;
    }
}
