/*
 * Defers building a message about one activity until invoke runs, passing the captured detector
 * and activity to one of two static methods on ActivityEventDetector.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

// Shared body for several small lambdas; kind picks the one to run.
public final class ActivityEventThunk implements Function0 {
    public final int kind;
    public final ActivityEventDetector detector;
    public final Activity activity;

    public ActivityEventThunk(ActivityEventDetector detector, Activity activity, int kind) {
        this.kind = kind;
        this.detector = detector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the started message; kind 1 and every other value, negatives included, give
        // the stopped message.
        switch (kind) {
            case 0:
                return ActivityEventDetector.activityStartedMessage(detector, activity);
            default:
                return ActivityEventDetector.activityStoppedMessage(detector, activity);
        }
    }
}
