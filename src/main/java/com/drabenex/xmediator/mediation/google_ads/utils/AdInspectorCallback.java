/*
 * Adapts one Runnable to two callback interfaces. When the Google ad inspector closes, it forwards
 * the callback and any AdInspectorError to handleAdInspectorResult. As a Task Continuation, it
 * hands the callback and the finished task to CrashlyticsWorker.d and returns whatever that call
 * returns.
 */
package com.drabenex.xmediator.mediation.google_ads.utils;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class AdInspectorCallback implements OnAdInspectorClosedListener, Continuation {
    public final Runnable callback;

    public AdInspectorCallback(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
        AdInspectorUtilsKt.handleAdInspectorResult(this.callback, adInspectorError);
    }

    @Override
    public Object then(Task task) {
        return CrashlyticsWorker.d(this.callback, task);
    }
}
