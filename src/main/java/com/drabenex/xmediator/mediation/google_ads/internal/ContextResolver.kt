/*
 * Returns the activity only when the params prefer it and the weak reference still holds one;
 * otherwise, including after the activity is collected, it returns the application.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import java.lang.ref.WeakReference

internal fun resolveContext(
        loadParams: AdErrorContext,
        activityWeakReference: WeakReference<Activity>,
        applicationContext: Application,
    ): ContextWrapper = if (loadParams.preferActivity) {
        activityWeakReference.get() ?: applicationContext
    } else {
        applicationContext
    }
