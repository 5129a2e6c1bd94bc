/*
 * Bridges Play services Task callbacks for an in-app review back to static handlers on
 * PlayCoreNativeReviewLauncher, passing along the launcher, activity and callback captured at
 * construction. Completion always goes to onReviewFlowComplete with the finished task, while
 * failures are routed by kind.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter;

import android.app.Activity;

import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class ReviewLauncherListener implements OnFailureListener, OnCompleteListener {

    /**
     * Read only by onFailure; the only distinction it makes is zero versus any other value.
     */
    public final int kind;
    public final PlayCoreNativeReviewLauncher launcher;
    public final Activity activity;
    public final ReviewLauncherCallback callback;

    public ReviewLauncherListener(PlayCoreNativeReviewLauncher launcher, Activity activity, ReviewLauncherCallback callback, int kind) {
        this.kind = kind;
        this.launcher = launcher;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        // kind is not read here, so every instance reports completion through the same handler,
        // whatever step it was attached to.
        PlayCoreNativeReviewLauncher.onReviewFlowComplete(launcher, activity, callback, task);
    }

    @Override
    public void onFailure(Exception failure) {
        // kind 0 listens to the review request, any other kind to the review flow
        switch (kind) {
            case 0:
                PlayCoreNativeReviewLauncher.onRequestFailure(launcher, activity, callback, failure);
                break;
            default:
                PlayCoreNativeReviewLauncher.onReviewFlowFailure(launcher, activity, callback, failure);
                break;
        }
    }
}
