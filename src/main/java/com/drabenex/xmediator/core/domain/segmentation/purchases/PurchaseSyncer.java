/*
 * Declares a single suspending flush of pending items, which completes with Unit for the caller's
 * continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseSyncer {
    @Nullable Object flushPending(@NotNull Continuation<? super Unit> continuation);
}
