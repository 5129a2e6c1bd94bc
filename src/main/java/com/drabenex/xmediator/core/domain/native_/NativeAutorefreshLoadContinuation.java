package com.drabenex.xmediator.core.domain.native_;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspension state of NativeAutorefreshManager.loadAutorefreshAd; L$0 and L$1 keep the manager and
 * the ad across the suspension.
 */
@DebugMetadata(c = "com.drabenex.xmediator.core.domain.native.NativeAutorefreshManager", f = "NativeAutorefreshManager.kt", l = {120}, m = "loadAutorefreshAd")
public final class NativeAutorefreshLoadContinuation extends ContinuationImpl {
    public NativeAutorefreshManager L$0;
    public NativeAd L$1;
    public int label;
    public Object result;
    public final NativeAutorefreshManager this$0;

    public NativeAutorefreshLoadContinuation(NativeAutorefreshManager nativeAutorefreshManager, ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.this$0 = nativeAutorefreshManager;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // loadAutorefreshAd is re-entered with a null first argument, so the resumed value must be
        // stored before that call.
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended load.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadAutorefreshAd(null, this);
    }
}
