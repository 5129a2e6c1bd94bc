/*
 * Carries resume state for GlobalStatService.restoreInstallTime. On resume, invokeSuspend saves
 * the incoming value into result, ORs the sign bit into label, and calls restoreInstallTime again
 * with this object so that method can read both fields.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = {115, 117}, m = "restoreInstallTime")
public final class RestoreInstallTimeContinuation extends qi.c {
    public GlobalStatService spilledService;
    public Object result;
    public int label;
    public final GlobalStatService this$0;

    public RestoreInstallTimeContinuation(GlobalStatService globalStatService, qi.c continuation) {
        super(continuation);
        this.this$0 = globalStatService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        GlobalStatService service = this.this$0;
        Preferences.Key<Long> timeKey = GlobalStatService.TIME_KEY;
        return service.restoreInstallTime(this);
    }
}
