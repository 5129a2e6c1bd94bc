package com.drabenex.xmediator.core.utils;

import com.drabenex.xmediator.core.infrastructure.datastore.LazyDependencyProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Each lazy builds its value on first access. The static getters read Dispatchers directly without
 * touching the lazies.
 */
public final class CoroutineDispatchers {
    @NotNull
    public final Lazy defaultDispatcherLazy = LazyKt.lazy(new LazyDependencyProvider(15));
    @NotNull
    public final Lazy ioDispatcherLazy = LazyKt.lazy(new LazyDependencyProvider(14));
    @NotNull
    public final Lazy mainDispatcherLazy = LazyKt.lazy(new LazyDependencyProvider(13));

    public final CoroutineDispatcher getDefaultDispatcher() {
        return Dispatchers.getDefault();
    }

    public final CoroutineDispatcher getIoDispatcher() {
        return Dispatchers.getIO();
    }

    /**
     * Dispatchers.getMain throws when no main dispatcher is available on the platform.
     */
    public final MainCoroutineDispatcher getMainDispatcher() {
        return Dispatchers.getMain();
    }
}
