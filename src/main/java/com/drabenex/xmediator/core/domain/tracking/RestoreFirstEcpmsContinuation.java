/*
 * Carries resume state for GlobalStatService.restoreFirstEcpms. The service and a
 * ConcurrentHashMap have fields of their own. invokeSuspend itself only stores the resumed value
 * in result, sets the top bit of label, and re-enters restoreFirstEcpms with this object.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.datastore.preferences.core.Preferences;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService", f = "GlobalStatService.kt", l = 104, m = "restoreFirstEcpms")
public final class RestoreFirstEcpmsContinuation extends qi.c {
    public GlobalStatService spilledService;
    public ConcurrentHashMap spilledMap;
    public Object result;
    public int label;
    public final GlobalStatService this$0;

    public RestoreFirstEcpmsContinuation(GlobalStatService globalStatService, qi.c continuation) {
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
        return service.restoreFirstEcpms(this);
    }
}
