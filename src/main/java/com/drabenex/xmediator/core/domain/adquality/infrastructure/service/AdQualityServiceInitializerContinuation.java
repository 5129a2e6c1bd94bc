/*
 * Holds the state kept across a suspension of the initializer's initialize call, and resumes that
 * call. Its fields keep the configuration, the service, the last result and a step label.
 * invokeSuspend stores the incoming result, flags the label and calls initialize again, passing
 * itself as the continuation.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration;
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qi.c;
import qi.e_2;

@e_2(
    c = "com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceInitializer",
    f = "AdQualityServiceInitializer.kt",
    l = 25,
    m = "initialize"
)
public final class AdQualityServiceInitializerContinuation extends c {

    public AdQualityServiceConfiguration configuration;

    public AdQualityService service;

    public Object result;
    public int label;
    public final AdQualityServiceInitializer initializer;

    public AdQualityServiceInitializerContinuation(AdQualityServiceInitializer adQualityServiceInitializer, c continuation) {
        super(continuation);
        this.initializer = adQualityServiceInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Only the sign bit is ORed in, so the low bits of label are kept while this call is
        // marked as a resume.
        this.label |= Integer.MIN_VALUE;
        // The three leading arguments are null; the values needed after resuming are kept in this
        // object's fields.
        return this.initializer.initialize(null, null, null, this);
    }
}
