/*
 * Carries resume state for GlobalStatService.restoreLastActivityTime. invokeSuspend records the
 * resumed value in result, sets the top bit of label while keeping its other bits, and re-enters
 * restoreLastActivityTime with this object as the continuation argument.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = 123, m = "restoreLastActivityTime")
public final class RestoreLastActivityTimeContinuation extends qi.c {
    public GlobalStatService spilledService;
    public Object result;
    public int label;
    public final GlobalStatService this$0;

    public RestoreLastActivityTimeContinuation(GlobalStatService globalStatService, qi.c continuation) {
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
        return service.restoreLastActivityTime(this);
    }
}
