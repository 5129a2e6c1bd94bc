/*
 * Declares a single suspending action. It takes a ContinuationImpl instead of a general
 * Continuation.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdapterSuspendAction {
    @Nullable
    Object execute(@NotNull ContinuationImpl continuation);
}
