/*
 * Supplies, on demand, a value built from the held Activity. The type code fixed at construction
 * picks one of several static producers. Code 0 uses UtilsKt, and every other code uses a
 * TopActivitiesLifecycleCallbacks producer, such as register, destroyed, resumed-top, created or
 * top-activity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.utils;

import android.app.Activity;

import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

public final class ActivityLookupSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Activity activity;

    public ActivityLookupSupplier(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call builds its value only now, from the activity captured at construction, so it
        // reflects that activity's state at the moment of invocation.
        switch (this.type) {
            case 0:
                return UtilsKt.activityMessage(this.activity);
            case 1:
                return TopActivitiesLifecycleCallbacks.registerMessage(this.activity);
            case 2:
                return TopActivitiesLifecycleCallbacks.destroyedMessage(this.activity);
            case 3:
                return TopActivitiesLifecycleCallbacks.resumedTopMessage(this.activity);
            case 4:
                return TopActivitiesLifecycleCallbacks.validStrongMessage(this.activity);
            case 5:
                return TopActivitiesLifecycleCallbacks.fallbackStrongMessage(this.activity);
            case 6:
                return TopActivitiesLifecycleCallbacks.createdMessage(this.activity);
            case 7:
                return TopActivitiesLifecycleCallbacks.topActivityMessage(this.activity);
            // Code 8, and any other unlisted code, takes the resumed producer.
            default:
                return TopActivitiesLifecycleCallbacks.resumedMessage(this.activity);
        }
    }
}
