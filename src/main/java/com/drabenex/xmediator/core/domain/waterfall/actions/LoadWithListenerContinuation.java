/*
 * Keeps the suspended state of AdapterLoaderDefault.loadWithListener across its several waits.
 * That state is the loader, twice, the resolution info, the adapter configuration, two untyped
 * locals and one long. invokeSuspend stores the resumed value and re-enters loadWithListener with
 * this object, so the next step resumes from the saved label.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = {99,
        100, 116, 118, 124}, m = "loadWithListener")
public final class LoadWithListenerContinuation extends ContinuationImpl {
    // L$0 and L$5 both hold an AdapterLoaderDefault, saved as two separate locals.
    public AdapterLoaderDefault L$0;
    public WaterfallInstanceResolutionInfo L$1;
    public Object L$2;
    public WaterfallAdapterConfiguration L$3;
    public Object L$4;
    public AdapterLoaderDefault L$5;
    // J$0 keeps the one long local of loadWithListener across a suspension.
    public long J$0;
    public Object result;
    public int label;
    public final AdapterLoaderDefault this$0;

    public LoadWithListenerContinuation(AdapterLoaderDefault adapterLoaderDefault, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resumption and keeps the state index in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadWithListener(null, null, null, null, null, this);
    }
}
