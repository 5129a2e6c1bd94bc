/*
 * Holds what SdkInitialization.build carries between its steps: the request inputs gathered so far
 * (app key, user properties, app and device details, app status, and the debugging and testing
 * flags), the last result and the label int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.core.AppDetails;
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Continuation state of build.
@qi.e_2(c = "com.drabenex.xmediator.core.domain.initialization.InitializationRequestFactory", f = "InitializationRequestFactory.kt", l = {38,
        40}, m = "build")
public final class BuildRequestContinuation extends qi.c {
    public SdkInitialization owner;
    public String appKey;
    public UserProperties userProperties;
    public AppDetails appDetails;
    public DeviceInfo2 deviceInfo;
    public AppStatus appStatus;
    public boolean debugging;
    public boolean testing;
    public Object result;
    public int label;
    public final SdkInitialization factory;

    public BuildRequestContinuation(SdkInitialization factory, qi.c completion) {
        super(completion);
        this.factory = factory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Only the sign bit changes, so a label of 1 becomes 0x80000001 before build is called
        // again with this object as its only argument.
        label |= Integer.MIN_VALUE;
        return factory.build(this);
    }
}
