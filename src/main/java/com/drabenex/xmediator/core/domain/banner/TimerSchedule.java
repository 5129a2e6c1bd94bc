/*
 * Holds a timer's fixed start and wait values, together with a mutable elapsed amount that starts
 * at 0.
 */
package com.drabenex.xmediator.core.domain.banner;

public final class TimerSchedule {

    public final long start;

    public final long wait;
    public long elapsed;

    public TimerSchedule(long start, long wait) {
        this.start = start;
        this.wait = wait;
    }
}
