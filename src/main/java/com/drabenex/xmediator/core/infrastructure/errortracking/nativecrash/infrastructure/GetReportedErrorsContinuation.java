/*
 * Lets AndroidNativeCrashesRepository.getReportedErrors pause and resume. It keeps no spilled
 * locals, only the resume value and the step reached.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of AndroidNativeCrashesRepository.getReportedErrors.
@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository", f = "AndroidNativeCrashesRepository.kt", l = {59}, m = "getReportedErrors")
public final class GetReportedErrorsContinuation extends qi.c {

    public Object result;

    public int label;

    public final AndroidNativeCrashesRepository repository;

    public GetReportedErrorsContinuation(AndroidNativeCrashesRepository nativeCrashesRepository, qi.c completion) {
        super(completion);
        this.repository = nativeCrashesRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the awaited result so getReportedErrors can pick it up when it resumes.
        this.result = obj;
        // Setting the sign bit tells getReportedErrors that this is a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getReportedErrors(this);
    }
}
