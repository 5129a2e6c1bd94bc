package com.drabenex.xmediator.core.domain;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Suspending operation that runs a block under the given name. */
public interface ScopedTask {

    /**
     * Name and block must not be null, but the result may be. Block receives an argument of the
     * same kind as cont.
     */
    @Nullable
    Object runScoped(@NotNull String name, @NotNull Function1<? super oi.a_2<? super Unit>, ? extends Object> block,
            @NotNull oi.a_2<? super Unit> cont);
}
