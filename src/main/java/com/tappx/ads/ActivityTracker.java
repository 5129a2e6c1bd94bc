/*
 * Keeps a weak reference to the most recently started activity and tells
 * RatingHandler.updateActivityState whether one is currently tracked. A start always replaces the
 * tracked activity. A stop clears it only when the stopped activity is the tracked one, so
 * overlapping screen transitions keep the newer screen.
 */
package com.tappx.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final RatingHandler owner;

    public WeakReference activityRef = null;
    /** True until the first activity has started. */
    public boolean startPending = true;

    public void setCurrentActivity(Activity activity) {
        // A weak reference lets a stopped activity be collected even while it is tracked, and a
        // null activity clears tracking.
        WeakReference newRef = (activity != null) ? new WeakReference(activity) : null;
        activityRef = newRef;

        boolean hasActivity = activityRef != null;
        RatingHandler.updateActivityState(owner, hasActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startPending = false;
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Reference current = activityRef;
        // With nothing tracked, a stop still reports absence, but only if no start has been seen
        // yet.
        if (current == null) {
            if (startPending) {
                setCurrentActivity(null);
            }
        } else if (current.get() == activity) {
            setCurrentActivity(null);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // ignore
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // ignore
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // ignore
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // ignore
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // ignore
    }

    /**
     * Creates a new {@link ActivityTracker} instance.
     */
    public ActivityTracker(RatingHandler owner) {
        super();
        this.owner = owner;
        startPending = true;
    }

}
