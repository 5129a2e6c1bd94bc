/*
 * Reads the Android uptime clock, which does not count deep sleep and is unaffected by wall-clock
 * changes.
 */
package com.drabenex.xmediator.core.domain.core;

import android.os.SystemClock;

public final class MonotonicClock implements Clock2 {
    @Override
    public final long now() {
        return SystemClock.uptimeMillis();
    }
}
