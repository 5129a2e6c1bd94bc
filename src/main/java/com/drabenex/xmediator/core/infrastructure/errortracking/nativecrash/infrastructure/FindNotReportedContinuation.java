/*
 * Lets AndroidNativeCrashesRepository.getUnreportedCrashes pause and resume, keeping the
 * repository and the crash list it has read so far.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of AndroidNativeCrashesRepository.getUnreportedCrashes.
@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository", f = "AndroidNativeCrashesRepository.kt", l = {35}, m = "getUnreportedCrashes")
public final class FindNotReportedContinuation extends qi.c {

    public AndroidNativeCrashesRepository spilledRepository;

    // Holds the crash list that was read before the suspension, so the resumed call can finish
    // working on the same list.
    public List spilledCrashes;

    public Object result;

    public int label;

    // Final and set once in the constructor, so every resumption calls the same repository.
    public final AndroidNativeCrashesRepository repository;

    public FindNotReportedContinuation(AndroidNativeCrashesRepository nativeCrashesRepository, qi.c completion) {
        super(completion);
        this.repository = nativeCrashesRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the value the awaited step produced, for getUnreportedCrashes to read after it
        // resumes.
        this.result = obj;
        // The sign bit marks a resumption, so getUnreportedCrashes continues from this state
        // instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getUnreportedCrashes(this);
    }
}
