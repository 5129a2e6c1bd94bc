/*
 * Hands out the kotlinx default, IO and main dispatchers, both as lazies and through plain
 * getters, for injection where a fixed dispatcher choice is needed.
 */
package com.drabenex.xmediator.core.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Each lazy builds its value on first access. The getters read Dispatchers directly without
 * touching the lazies.
 */
public final class CoroutineDispatchers {
    @NotNull
    public final Lazy<CoroutineDispatcher> defaultDispatcherLazy = LazyKt.lazy(Dispatchers::getDefault);
    @NotNull
    public final Lazy<CoroutineDispatcher> ioDispatcherLazy = LazyKt.lazy(Dispatchers::getIO);
    @NotNull
    public final Lazy<MainCoroutineDispatcher> mainDispatcherLazy = LazyKt.lazy(Dispatchers::getMain);

    /**
     * Each getter reads the Dispatchers singletons on every call, so these work even if the lazies
     * are never touched.
     */
    public final CoroutineDispatcher getDefaultDispatcher() {
        return Dispatchers.getDefault();
    }

    public final CoroutineDispatcher getIoDispatcher() {
        return Dispatchers.getIO();
    }

    public final MainCoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }
}
