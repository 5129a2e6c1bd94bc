/*
 * Keeps the locals of WaterfallEventPayloadFactory.build across its suspension. These are the show
 * details, readiness report, instance entry, a list, two strings, ad type and load result.
 * invokeSuspend records the resumed value and calls build again with this object, so the work
 * continues where it stopped.
 */
package com.drabenex.xmediator.core.domain.tracking.batch;

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails;
import com.drabenex.xmediator.core.domain.tracking.AdReadinessReport;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.batch.WaterfallEventPayloadFactory", f = "WaterfallEventPayloadFactory.kt", l = 28, m = "build")
public final class WaterfallEventPayloadFactoryContinuation extends ContinuationImpl {
    /**
     * Each L$ field keeps one object local of build that is needed after the suspension, stored in
     * the order the fields are numbered.
     */
    public ShowDetails L$0;
    public AdReadinessReport L$1;
    public String L$2;
    public InstanceResult.Entry L$3;
    public List L$4;
    public String L$5;
    public AdType L$6;
    public InternalLoadResult L$7;
    public Object result;
    public int label;
    public final WaterfallEventPayloadFactory this$0;

    public WaterfallEventPayloadFactoryContinuation(WaterfallEventPayloadFactory waterfallEventPayloadFactory, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = waterfallEventPayloadFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit of label to flag a resumption and leaves the lower bits, which hold
        // the state index, intact.
        this.label |= Integer.MIN_VALUE;
        // All six arguments are null. build gets its inputs back from this object's fields rather
        // than from the parameters.
        return this.this$0.build(null, null, null, null, null, null, this);
    }
}
