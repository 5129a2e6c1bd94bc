/*
 * Holds SendErrors.reportError's state while it is suspended: the receiver, the report, a boolean
 * argument, the resume value and the step reached.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action;

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of SendErrors.reportError.
@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = {71, 73}, m = "reportError")
public final class SendErrorsReportErrorContinuation extends qi.c {

    public SendErrors spilledSendErrors;

    public ErrorReport spilledError;

    // Holds reportError's boolean argument so the value survives a suspension.
    public boolean spilledFlag;

    public Object result;

    // Records the resume point inside reportError. Its sign bit is set on every resumption.
    public int label;

    public final SendErrors sendErrors;

    public SendErrorsReportErrorContinuation(SendErrors sendErrors, qi.c completion) {
        super(completion);
        this.sendErrors = sendErrors;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Marks this call as a resumption, so reportError continues from the saved step with the
        // saved values.
        this.label |= Integer.MIN_VALUE;
        return this.sendErrors.reportError(null, false, this);
    }
}
