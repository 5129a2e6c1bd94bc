/*
 * Defers building a message about a named event on a FullscreenEventDetector until invoke runs,
 * passing the captured detector and event name to one of two static builders.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import kotlin.jvm.functions.Function0;

// Shared body for several small lambdas; kind picks the one to run.
public final class EventDetectorInvoker implements Function0 {
    public final int kind;
    public final FullscreenEventDetector detector;
    public final String eventName;

    public EventDetectorInvoker(FullscreenEventDetector detector, String eventName, int kind) {
        this.kind = kind;
        this.detector = detector;
        this.eventName = eventName;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reports the event as detected; every other kind reports it as ignored, using the
        // same captured name.
        switch (kind) {
            case 0:
                return FullscreenEventDetector.eventDetectedMessage(detector, eventName);
            default:
                return FullscreenEventDetector.eventIgnoredMessage(detector, eventName);
        }
    }
}
