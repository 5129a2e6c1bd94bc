/*
 * Keeps the state of InternalLoadResultFactory.generateExtras while it is suspended. That state is
 * the waterfall, two LinkedHashMap locals and the factory. On resumption, invokeSuspend saves the
 * incoming value and re-enters generateExtras with this object as its continuation.
 */
package com.drabenex.xmediator.core.domain.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory", f = "InternalLoadResultFactory.kt", l = 94, m = "generateExtras")
public final class GenerateExtrasContinuation extends ContinuationImpl {
    public Waterfall L$0;
    /**
     * Both maps are saved here so that entries added before the suspension are still present when
     * generateExtras resumes.
     */
    public LinkedHashMap L$1;
    public LinkedHashMap L$2;
    public InternalLoadResultFactory L$3;
    public Object result;
    public int label;
    public final InternalLoadResultFactory this$0;

    public GenerateExtrasContinuation(InternalLoadResultFactory internalLoadResultFactory, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = internalLoadResultFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit flags this call as a resumption, while the state index in the lower bits
        // stays as it was.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.generateExtras(null, null, null, this);
    }
}
