/*
 * SettingsLoader that does nothing: shouldRefresh always answers false, and refresh returns Unit
 * at once without suspending or touching the continuation.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpSettingsLoader
        implements SettingsLoader {
    @Override
    public final boolean shouldRefresh() {
        return false;
    }

    @Nullable
    @Override
    public final Object refresh(@NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
