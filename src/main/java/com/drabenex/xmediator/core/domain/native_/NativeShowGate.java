/*
 * Suspending check on a NativeAd before it is presented. The Continuation parameter and Object
 * return are Kotlin's suspend shape, so a caller may get the suspended marker back.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NativeShowGate {
    @Nullable
    Object shouldPresentAd(@NotNull NativeAd nativeAd, @NotNull Continuation<? super Unit> continuation);
}
