/*
 * Keeps ErrorMessageBuilder.buildFor's working state across a suspension: the builder and the
 * error report being handled, the value it resumes with, and the step reached.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common;

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qi.e_2;

// Suspension state of ErrorMessageBuilder.buildFor.
@e_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorMessageBuilder", f = "ErrorMessageBuilder.kt", l = {16}, m = "buildFor")
public final class ErrorMessageBuilderBuildForContinuation extends qi.c {

    // Spilled fields keep buildFor's locals alive while it is suspended, so the method can read
    // them back when it resumes.
    public ErrorMessageBuilder spilledBuilder;

    public ErrorReport spilledError;

    public Object result;

    // Records which step buildFor has reached; it is read again when the call resumes.
    public int label;

    public final ErrorMessageBuilder builder;

    public ErrorMessageBuilderBuildForContinuation(ErrorMessageBuilder errorMessageBuilder, qi.c completion) {
        super(completion);
        this.builder = errorMessageBuilder;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells buildFor that it is being resumed with this object, not entered
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.builder.buildFor(null, this);
    }
}
