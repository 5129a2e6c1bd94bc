/*
 * Single-method contract for an asynchronous step that takes a DeviceInfo2 and completes through
 * the supplied continuation.
 */
package com.drabenex.xmediator.core.domain.consent;

import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending handler that takes a {@link DeviceInfo2}.
 */
public interface ConsentTrackingHandler {
    /**
     * Despite its name, waterfall is the DeviceInfo2.
     */
    @Nullable
    Object handle(@NotNull DeviceInfo2 waterfall, @NotNull ContinuationImpl continuation);
}
