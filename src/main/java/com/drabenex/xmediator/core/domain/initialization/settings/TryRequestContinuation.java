/*
 * Resumable state for the settings request on SettingsRepository. With one suspension point it
 * needs only label and result. invokeSuspend stores the delivered result and calls requestSettings
 * again with this object, so the request finishes from where it paused.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.settings.ApiSettingsRepository", f = "ApiSettingsRepository.kt", l = {27}, m = "tryRequest")
public final class TryRequestContinuation extends ContinuationImpl {
    public int label;
    public final SettingsRepository owner;
    public Object result;

    public TryRequestContinuation(SettingsRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestSettings(null, this);
    }
}
