/*
 * Returns epoch milliseconds from the wall clock, which can jump when the device time changes.
 */
package com.drabenex.xmediator.core.domain.core;

public final class WallClock implements Clock2 {
    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
}
