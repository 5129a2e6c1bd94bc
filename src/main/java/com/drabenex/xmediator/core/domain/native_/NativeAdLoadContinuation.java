/*
 * Holds the suspension state of NativeAdLoader.load. When the coroutine resumes, invokeSuspend
 * records the resumed value, flags label and calls load again with this same object, so the loader
 * carries on from its saved point instead of starting over.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.native.NativeAdLoader", f = "NativeAdLoader.kt", l = {22}, m = "load")
public final class NativeAdLoadContinuation extends ContinuationImpl {
    // Slot of type NativeAdLoader kept on this object, so its value survives while load is
    // suspended.
    public NativeAdLoader L$0;
    public int label;
    public Object result;
    public final NativeAdLoader this$0;

    public NativeAdLoadContinuation(NativeAdLoader nativeAdLoader, ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.this$0 = nativeAdLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stored first because load is re-entered with null as its first argument, so the resumed
        // value reaches it only through this field.
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended load.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, this);
    }
}
