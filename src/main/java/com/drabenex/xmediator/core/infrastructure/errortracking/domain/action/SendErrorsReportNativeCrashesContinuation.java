/*
 * Holds the state of SendErrors.reportNativeCrashes across suspensions, including its position in
 * the loop over crashes.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of SendErrors.reportNativeCrashes.
@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors", f = "SendErrors.kt", l = {64, 65, 66}, m = "reportNativeCrashes")
public final class SendErrorsReportNativeCrashesContinuation extends qi.c {

    public SendErrors spilledSendErrors;

    public Object spilledCrashes;

    // Keeps the loop position and the current crash, so a resumed call continues the same pass
    // over the crashes rather than starting over.
    public Iterator iterator;

    public Object spilledCrash;

    public Object result;

    public int label;

    public final SendErrors sendErrors;

    public SendErrorsReportNativeCrashesContinuation(SendErrors sendErrors, qi.c completion) {
        super(completion);
        this.sendErrors = sendErrors;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the other continuations, this one resumes through the static form, passing the
        // SendErrors instance explicitly.
        return SendErrors.reportNativeCrashes(this.sendErrors, this);
    }
}
