/*
 * Holds a SecurityException and defers building a message from it until invoke runs, choosing one
 * of two static builders.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure;

import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository;

import kotlin.jvm.functions.Function0;

// Shared message supplier for security errors; id selects the call site.
public final class AppExitReasonThunk implements Function0 {
    public final int id;
    public final SecurityException e;
    public AppExitReasonThunk(SecurityException e, int id) { this.e = e; this.id = id; }
    @Override public final Object invoke() {
        // Only id 0 reaches AppExitReader; every other id, not just 1, falls to the native crash
        // repository's builder.
        switch (id) {
            case 0: return AppExitReader.securityErrorMessage(e);
            default: return AndroidNativeCrashesRepository.securityErrorMessage(e);
        }
    }
}
