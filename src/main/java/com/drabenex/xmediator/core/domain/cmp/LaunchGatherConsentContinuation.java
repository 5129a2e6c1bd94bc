/*
 * Saved state of CMPAutomationService.launchGatherConsent while it is suspended, keeping the
 * service and the current CMPProviderContext across suspensions. invokeSuspend stores the awaited
 * outcome and calls the two-argument launchGatherConsent again with this continuation.
 */
package com.drabenex.xmediator.core.domain.cmp;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.cmp.CMPAutomationService", f = "CMPAutomationService.kt", l = {51, 52, 53}, m = "launchGatherConsent")
public final class LaunchGatherConsentContinuation extends ContinuationImpl {
    public int label;
    public final CMPAutomationService owner;
    public CMPAutomationService service;
    public CMPAutomationService.CMPProviderContext step;
    public Object result;

    public LaunchGatherConsentContinuation(CMPAutomationService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sign bit marks a resumption, and the lower bits still hold the paused step.
        label |= 0x80000000;
        return owner.launchGatherConsent(null, this);
    }
}
