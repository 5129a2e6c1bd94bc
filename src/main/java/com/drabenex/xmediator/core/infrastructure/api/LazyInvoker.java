/*
 * Adapts one of two static ApiErrorMapper lambdas to Function0 by index: invoke calls
 * _init_$lambda$0 for index 0 and _init_$lambda$1 for any other value, each with the stored
 * mapper.
 */
package com.drabenex.xmediator.core.infrastructure.api;

import kotlin.jvm.functions.Function0;

public final class LazyInvoker implements Function0 {
    public final int switchIndex;

    public LazyInvoker(ApiErrorMapper circuitBreaker, int switchIndex) {
        this.switchIndex = switchIndex;
        this.$circuitBreaker = circuitBreaker;
    }

    @Override
    public final Object invoke() {
        switch (switchIndex) {
            case 0:
                return ApiErrorMapper._init_$lambda$0($circuitBreaker);
            default:
                return ApiErrorMapper._init_$lambda$1($circuitBreaker);
        }
    }

    public final ApiErrorMapper $circuitBreaker;
}
