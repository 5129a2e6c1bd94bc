/*
 * Saved state of CMPAutomationService.awaitRequestConsentInfo while it is suspended. It keeps the
 * service and the current CMPProviderContext so the method can pick them up again after each
 * suspension. invokeSuspend records the outcome and re-enters the three-argument method with this
 * object.
 */
package com.drabenex.xmediator.core.domain.cmp;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.cmp.CMPAutomationService", f = "CMPAutomationService.kt", l = {44, 45, 46}, m = "awaitRequestConsentInfo")
public final class AwaitRequestConsentInfoContinuation extends ContinuationImpl {
    public int label;
    public final CMPAutomationService owner;
    public CMPAutomationService service;
    public CMPAutomationService.CMPProviderContext step;
    public Object result;

    public AwaitRequestConsentInfoContinuation(CMPAutomationService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sign bit flags the call as a resumption and leaves the paused step in the lower bits.
        label |= 0x80000000;
        return owner.awaitRequestConsentInfo(null, null, this);
    }
}
