/*
 * Holds the suspended state of AppLovinInitializer.initializeWithLock. It keeps the config, the
 * lock object and one extra saved value across suspension, plus the resume result.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.mediation.applovin.AdapterConfig;

@qi.e_2(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f = "ApplovinInitializer.kt", l = {184, 70}, m = "initialize")
public final class InitializeContinuation extends qi.c {
    public Object savedObject;
    public AdapterConfig config;
    public qj.f lock;
    public Object result;
    public int label;
    public final AppLovinInitializer initializer;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption via the sign bit, leaving the state index in the lower
        // bits.
        this.label |= Integer.MIN_VALUE;
        // Re-enters initializeWithLock with null arguments; that method takes its real inputs from
        // this continuation's fields.
        return this.initializer.initializeWithLock(null, null, this);
    }

    public InitializeContinuation(AppLovinInitializer initializer, qi.c continuation) {
        super(continuation);
        this.initializer = initializer;
    }
}
