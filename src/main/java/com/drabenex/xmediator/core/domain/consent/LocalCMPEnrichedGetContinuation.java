/*
 * Saved state of LocalCMPEnrichedConsentRepository.get while it is suspended. The only local it
 * keeps across the suspension is the repository. invokeSuspend records the outcome and calls get
 * again with this continuation.
 */
package com.drabenex.xmediator.core.domain.consent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository", f = "LocalCMPEnrichedConsentRepository.kt", l = 12, m = "get")
public final class LocalCMPEnrichedGetContinuation extends ContinuationImpl {
    public int label;
    public final LocalCMPEnrichedConsentRepository owner;
    public LocalCMPEnrichedConsentRepository repository;
    public Object result;

    public LocalCMPEnrichedGetContinuation(LocalCMPEnrichedConsentRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sign bit flags a resumption without changing the paused step in the lower bits.
        label |= 0x80000000;
        return owner.get(this);
    }
}
