/*
 * Keeps one eagerly created shared instance that carries no state of its own.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import org.jetbrains.annotations.NotNull;

public final class EventDetectorHolder {
    @NotNull
    public static final EventDetectorHolder instance = new EventDetectorHolder();
}
