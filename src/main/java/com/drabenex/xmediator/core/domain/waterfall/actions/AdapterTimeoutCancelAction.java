/*
 * Runs as a Function1 on a Throwable, whose value is ignored. It detaches the listener from the
 * loadable and then hands destruction of the loadable to the loader's executor, wrapped as a
 * DestroyAdapterAction.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdapterTimeoutCancelAction implements Function1<Throwable, Unit> {
    public final Loadable loadable;
    public final AdapterLoaderDefault loader;

    public AdapterTimeoutCancelAction(Loadable loadable, AdapterLoaderDefault loader) {
        this.loadable = loadable;
        this.loader = loader;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Throwable throwable) {
        // The listener is cleared first, so the loadable has no listener to report to once
        // destruction is scheduled.
        this.loadable.setLoadListener(null);
        this.loader.executor.invoke(new DestroyAdapterAction(this.loadable));
        return Unit.INSTANCE;
    }
}
