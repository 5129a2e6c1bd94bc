/*
 * Holds the suspended state of AppLovinInitializer.buildConfiguration. The config and builder
 * fields keep that method's locals across a suspension, and result receives the value it is
 * resumed with.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.drabenex.xmediator.mediation.applovin.AdapterConfig;

@qi.e_2(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer", f = "ApplovinInitializer.kt", l = 139, m = "createInitializationConfiguration")
public final class CreateInitConfigContinuation extends qi.c {
    public AdapterConfig config;
    public AppLovinSdkInitializationConfiguration.Builder builder;
    public Object result;
    public int label;
    public final AppLovinInitializer initializer;

    public CreateInitConfigContinuation(AppLovinInitializer initializer, qi.c continuation) {
        super(continuation);
        this.initializer = initializer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label flags this call as a resumption. The saved state machine
        // position stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        AppLovinInitializer applovinInitializer = AppLovinInitializer.INSTANCE;
        // Re-enters buildConfiguration with null arguments and this object, so on resume the
        // method must read its inputs back from this continuation's fields.
        return this.initializer.buildConfiguration(null, null, this);
    }
}
