/*
 * Holds the suspended state of AppLovinInitializer.loadTestDeviceIds. result stores the value the
 * coroutine is resumed with.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

@qi.e_2(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f = "ApplovinInitializer.kt", l = {151}, m = "getTestAdvertisingIds")
public final class GetTestAdIdsContinuation extends qi.c {
    public Object result;
    public int label;
    public final AppLovinInitializer initializer;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit marks this call as a resume rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
        // The null and false arguments are placeholders; on resume the method works from this
        // object's saved state instead.
        return this.initializer.loadTestDeviceIds(null, false, this);
    }

    public GetTestAdIdsContinuation(AppLovinInitializer initializer, qi.c continuation) {
        super(continuation);
        this.initializer = initializer;
    }
}
