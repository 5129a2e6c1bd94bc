/*
 * Keeps the suspended state of
 * InternalLoadResultFactory.create$com_weldedor_android_xmediator_core. That state is the factory,
 * ad type, waterfall, custom properties, a list, the adapter configuration, three strings and a
 * map. When a suspension ends, invokeSuspend records the result and calls the method again with
 * this object.
 */
package com.drabenex.xmediator.core.domain.waterfall;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory", f = "InternalLoadResultFactory.kt", l = {38,
        43}, m = "create$com_weldedor_android_xmediator_core")
public final class InternalLoadResultCreateContinuation extends ContinuationImpl {
    // The L$ fields hold the object locals that must outlive a suspension, including the Map in
    // L$9.
    public InternalLoadResultFactory L$0;
    public String L$1;
    public AdType L$2;
    public Waterfall L$3;
    public CustomProperties L$4;
    public List L$5;
    public WaterfallAdapterConfiguration L$6;
    public String L$7;
    public String L$8;
    public Map L$9;
    public Object result;
    public int label;
    public final InternalLoadResultFactory this$0;

    public InternalLoadResultCreateContinuation(InternalLoadResultFactory internalLoadResultFactory, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = internalLoadResultFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resumption and leaves the lower state bits unchanged.
        this.label |= Integer.MIN_VALUE;
        // The null arguments carry nothing. The inputs come back from the fields above.
        return this.this$0.create$com_weldedor_android_xmediator_core(null, null, null, null, null, null, this);
    }
}
