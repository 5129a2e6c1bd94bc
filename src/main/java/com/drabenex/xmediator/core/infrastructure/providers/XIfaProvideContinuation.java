/*
 * Saved state for the suspended provide call on DataStoreXifaRepository. Besides the result and
 * label, it has a slot for an earlier result, and each resume re-enters getLastActivityTime with
 * this object.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider",
    f = "DataStoreXIfaProvider.kt",
    l = {27, 29},
    m = "provide"
)
public final class XIfaProvideContinuation extends ContinuationImpl {
    public Object firstResult;

    public int label;

    public final DataStoreXifaRepository provider;

    public Object result;

    public XIfaProvideContinuation(DataStoreXifaRepository paramDataStoreXifaRepository, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.provider = paramDataStoreXifaRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object param1Object) {
        this.result = param1Object;
        // The sign bit is set on resume while the step bits are kept; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.provider.getLastActivityTime(this);
    }
}
