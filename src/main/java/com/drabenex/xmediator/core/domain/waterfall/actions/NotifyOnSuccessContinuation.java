/*
 * Keeps the suspended state of AdapterLoaderDefault.notifyOnSuccess. The only local saved is the
 * loader in L$0. When the wait ends, invokeSuspend records the resumed value and re-enters
 * notifyOnSuccess with this object as continuation.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = 192, m = "notifyOnSuccess")
public final class NotifyOnSuccessContinuation extends ContinuationImpl {
    public AdapterLoaderDefault L$0;
    public Object result;
    public int label;
    public final AdapterLoaderDefault this$0;

    public NotifyOnSuccessContinuation(AdapterLoaderDefault adapterLoaderDefault, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit flags a resumption and leaves the lower state bits as they were.
        this.label |= Integer.MIN_VALUE;
        // The null argument carries nothing. The state comes back through this object.
        return this.this$0.notifyOnSuccess(null, this);
    }
}
