/*
 * Carries the saved state of an in-progress AdRepositoryInitializer.initialize call: an iterator,
 * a banner size and a starter reference kept between steps, plus a label and the last result.
 * invokeSuspend records the result and sets the sign bit of label, keeping its low bits. It then
 * calls initialize again, passing null as the first argument and this object as the second.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.api.Banner;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state of the suspending start of {@link AdRepositoryInitializer}.
 */
@qi.e_2(
        c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryStarter",
        f = "AdRepositoryStarter.kt",
        l = {38, 39},
        m = "start")
public final class StartContinuation extends qi.c {
    public Object result;

    public int label;

    public Iterator iterator;

    public Banner.Size size;

    public AdRepositoryInitializer starter;

    public final AdRepositoryInitializer outer;

    public StartContinuation(AdRepositoryInitializer outer, qi.c completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return outer.initialize(null, this);
    }
}
