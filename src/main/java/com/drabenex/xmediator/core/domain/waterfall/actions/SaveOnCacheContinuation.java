/*
 * Keeps the suspended state of WaterfallResolverExtraTime.saveOnCache. That state is the resolver
 * and the loadable being saved. When the wait ends, invokeSuspend records the resumed value and
 * re-enters through the static access$saveOnCache entry with the resolver as its first argument,
 * instead of calling the method on the instance.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime", f = "WaterfallResolverExtraTime.kt", l = 83, m = "saveOnCache")
public final class SaveOnCacheContinuation extends ContinuationImpl {
    public WaterfallResolverExtraTime L$0;
    /**
     * The loadable is held here so that the same instance is still available to saveOnCache after
     * it resumes.
     */
    public Loadable L$1;
    public Object result;
    public int label;
    public final WaterfallResolverExtraTime this$0;

    public SaveOnCacheContinuation(WaterfallResolverExtraTime waterfallResolverExtraTime, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = waterfallResolverExtraTime;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit flags a resumption and leaves the state index in the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return WaterfallResolverExtraTime.access$saveOnCache(this.this$0, null, this);
    }
}
