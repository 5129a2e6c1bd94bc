/*
 * Defers a FullscreenEventDetector status message until invoke runs, forwarding the captured
 * detector to the started, stopped or reset builder.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import kotlin.jvm.functions.Function0;

// Shared body for several small lambdas; kind picks the one to run.
public final class EventDetectorThunk implements Function0 {
    public final int kind;
    public final FullscreenEventDetector detector;

    public EventDetectorThunk(FullscreenEventDetector detector, int kind) {
        this.kind = kind;
        this.detector = detector;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched exactly; kind 2 and any other value reach the reset message.
        switch (kind) {
            case 0:
                return FullscreenEventDetector.startedMessage(detector);
            case 1:
                return FullscreenEventDetector.stoppedMessage(detector);
            default:
                return FullscreenEventDetector.resetMessage(detector);
        }
    }
}
