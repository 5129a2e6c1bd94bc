/*
 * Holds the suspended state of AppLovinInitializer.startSdk. The config and context fields keep
 * that method's inputs alive across suspension, and result receives the value passed on resume.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;

import com.drabenex.xmediator.mediation.applovin.AdapterConfig;

@qi.e_2(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f = "ApplovinInitializer.kt", l = {92, 94}, m = "initApplovinSdk")
public final class InitSdkContinuation extends qi.c {
    public AdapterConfig config;
    public Context context;
    public Object result;
    public int label;
    public final AppLovinInitializer initializer;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label tells startSdk this is a resumption. The low bits still hold which
        // suspension point to continue from.
        this.label |= Integer.MIN_VALUE;
        AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
        // Passing nulls is only valid because the real inputs are read from config and context on
        // this continuation.
        return this.initializer.startSdk(null, null, this);
    }

    public InitSdkContinuation(AppLovinInitializer initializer, qi.c continuation) {
        super(continuation);
        this.initializer = initializer;
    }
}
