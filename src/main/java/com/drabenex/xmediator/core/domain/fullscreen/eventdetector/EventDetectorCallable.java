/*
 * Holds one ActivityEventDetector and, when invoked, returns the result of one of four static
 * message builders on that class, chosen by kind; no builder runs before invoke.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import kotlin.jvm.functions.Function0;

// Shared body for several small lambdas; kind picks the one to run.
public final class EventDetectorCallable implements Function0 {
    public final int kind;
    public final ActivityEventDetector detector;

    public EventDetectorCallable(ActivityEventDetector detector, int kind) {
        this.kind = kind;
        this.detector = detector;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 map to started, stopped and closed; any other value, negatives
        // included, yields the timed-out message.
        switch (kind) {
            case 0:
                return ActivityEventDetector.startedMessage(detector);
            case 1:
                return ActivityEventDetector.stoppedMessage(detector);
            case 2:
                return ActivityEventDetector.closedMessage(detector);
            default:
                return ActivityEventDetector.timedOutMessage(detector);
        }
    }
}
