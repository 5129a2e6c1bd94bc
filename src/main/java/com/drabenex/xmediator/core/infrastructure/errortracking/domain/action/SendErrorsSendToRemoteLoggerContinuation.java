/*
 * Keeps the state of SendErrors.sendToRemoteLogger across its suspension: the report being sent,
 * the resume value and the step reached.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action;

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of SendErrors.sendToRemoteLogger.
@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = {78}, m = "sendToRemoteLogger")
public final class SendErrorsSendToRemoteLoggerContinuation extends qi.c {

    // The only local kept across the suspension is the report, because nothing else is spilled.
    public ErrorReport spilledError;

    public Object result;

    public int label;

    public final SendErrors sendErrors;

    public SendErrorsSendToRemoteLoggerContinuation(SendErrors sendErrors, qi.c completion) {
        super(completion);
        this.sendErrors = sendErrors;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The casts fix the argument types, so the call binds to the signature that takes an
        // ErrorReport first.
        return this.sendErrors.sendToRemoteLogger((ErrorReport) null, (qi.c) this);
    }
}
