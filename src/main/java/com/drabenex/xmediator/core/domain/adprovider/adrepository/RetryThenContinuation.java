/*
 * Holds the saved state of an in-progress retryThen on AdRepositoryFillerService. On invokeSuspend
 * it records the result, flags label and calls service.retryThen with itself, so that method can
 * read the stored fields.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(
        c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceDefault",
        f = "AdRepositoryFillerServiceDefault.kt",
        l = {123, 124},
        m = "retryThen"
)
public final class RetryThenContinuation extends qi.c {
    public Object result;

    public int label;

    public AdRepositoryFillerService owner;

    public final AdRepositoryFillerService service;

    public RetryThenContinuation(AdRepositoryFillerService service, qi.c completion) {
        super(completion);
        this.service = service;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The OR sets only the sign bit, so the step number in the low bits survives the call.
        label |= Integer.MIN_VALUE;
        return service.retryThen(this);
    }
}
