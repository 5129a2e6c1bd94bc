/*
 * Saved state for the suspended reset call on DataStoreXifaRepository. Resuming stores the result,
 * flags the label and re-enters getInstallTime with this object.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider",
    f = "DataStoreXIfaProvider.kt",
    l = {38},
    m = "reset"
)
public final class XIfaResetContinuation extends ContinuationImpl {
    public Object result;

    public final DataStoreXifaRepository provider;

    public int label;

    public XIfaResetContinuation(DataStoreXifaRepository paramDataStoreXifaRepository, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.provider = paramDataStoreXifaRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object param1Object) {
        this.result = param1Object;
        // ORing in Integer.MIN_VALUE leaves the lower bits untouched: label 0 becomes -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.provider.getInstallTime(this);
    }
}
