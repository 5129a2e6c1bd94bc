/*
 * Carries a suspended retry call of InitializationRepositoryDefault: the counters, delayMillis and
 * block fields hold call state between resumptions, and invokeSuspend records the resumed value,
 * sets label's sign bit and calls retry again with this object.
 */
package com.drabenex.xmediator.core.infrastructure.repositories;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepositoryDefault", f = "InitializationRepositoryDefault.kt", l = {60, 66, 69}, m = "retry")
public final class RetryContinuation extends qi.c {
    // The constructor sets only repository; these fields start at 0, 0L and null until written.
    public int maxAttempts;
    public int index;
    public int retries;
    public int attempt;
    public long delayMillis;
    public Function1 block;
    public Object result;
    public int label;
    public final InitializationRepositoryDefault repository;

    public RetryContinuation(InitializationRepositoryDefault initializationRepositoryDefault, qi.c continuation) {
        super(continuation);
        this.repository = initializationRepositoryDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.retry(0, 0L, null, this);
    }
}
