/*
 * Contract with a synchronous refresh check and a suspending refresh. The nullable Object return
 * lets refresh either finish with Unit or report that it suspended.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsLoader {
    public boolean shouldRefresh();
    @Nullable
    public Object refresh(@NotNull Continuation<? super Unit> continuation);
}
