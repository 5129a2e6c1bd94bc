/*
 * Starts tracking, reports whether it is running, and hands each ImpressionStatus to the callback
 * given to setListener; reset does nothing unless overridden.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ImpressionTracker {
    void start();
    default void reset() {}
    boolean isRunning();
    void setListener(@NotNull Function1<? super ImpressionStatus, Unit> callback);
}
