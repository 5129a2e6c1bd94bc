/*
 * Saves what loadNext on AdRepositoryFillerService needs between its steps: the last result, a
 * label and a mutable service slot, alongside the fixed outer service that invokeSuspend passes
 * back in.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state of the suspending load of the next ad in {@link AdRepositoryFillerService}.
 */
@qi.e_2(
        c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceDefault",
        f = "AdRepositoryFillerServiceDefault.kt",
        l = {83, 85},
        m = "loadNext"
        )
public final class LoadNextContinuation extends qi.c {
    public Object result;

    public int label;

    public AdRepositoryFillerService owner;

    public final AdRepositoryFillerService outer;

    public LoadNextContinuation(AdRepositoryFillerService outer, qi.c completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit leaves the low bits of label untouched, so loadNext receives the
        // stored step number together with the flag. For example, label 1 becomes
        // Integer.MIN_VALUE + 1.
        label |= Integer.MIN_VALUE;
        return AdRepositoryFillerService.loadNext(outer, this);
    }
}
