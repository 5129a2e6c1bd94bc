/*
 * Defers building a message about an exception seen by an ActivityEventDetector, passing the
 * detector and the captured exception to one of two static builders when invoked.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import kotlin.jvm.functions.Function0;

// Shared body for several small lambdas; kind picks the one to run.
public final class ExceptionEventThunk implements Function0 {
    public final int kind;
    public final ActivityEventDetector detector;
    public final Exception exception;

    public ExceptionEventThunk(ActivityEventDetector detector, Exception exception, int kind) {
        this.kind = kind;
        this.detector = detector;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the error message and every other kind the failure message; the exception
        // field is passed on exactly as it was captured.
        switch (kind) {
            case 0:
                return ActivityEventDetector.errorMessage(detector, exception);
            default:
                return ActivityEventDetector.failureMessage(detector, exception);
        }
    }
}
