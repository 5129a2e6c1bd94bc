/*
 * Keeps the state of AdapterLoaderDefault.loadAdapterWithTimeout across its suspension. That state
 * is a loadable in L$1 and an untyped local in L$0. invokeSuspend records the resumed value and
 * calls the method again with null arguments and this object.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = {207,
        207}, m = "loadAdapterWithTimeout")
public final class LoadAdapterWithTimeoutContinuation extends ContinuationImpl {
    // L$0 is typed only as Object, so any code reading it back must cast it to what was saved.
    public Object L$0;
    public Loadable L$1;
    public Object result;
    public int label;
    public final AdapterLoaderDefault this$0;

    public LoadAdapterWithTimeoutContinuation(AdapterLoaderDefault adapterLoaderDefault, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit flags a resumption and leaves the lower state bits untouched.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadAdapterWithTimeout(null, null, this);
    }
}
