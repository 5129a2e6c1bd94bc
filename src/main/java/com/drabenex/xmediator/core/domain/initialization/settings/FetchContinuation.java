/*
 * Resumable state for fetchWithRetry on SettingsRepository. retries, delay, attempt, settings and
 * repository keep the retry loop's values across suspension, and label records the resume point.
 * invokeSuspend saves the delivered result and re-enters fetchWithRetry with this object.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The metadata lists two suspension points for this function, so label can carry more than one
 * resume position.
 */
@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.settings.ApiSettingsRepository", f = "ApiSettingsRepository.kt", l = {18, 23}, m = "fetch")
public final class FetchContinuation extends ContinuationImpl {
    public int label;
    public final SettingsRepository owner;
    public Object result;
    public int retries;
    public int delay;
    public int attempt;
    public SettingsRequest settings;
    public SettingsRepository repository;

    public FetchContinuation(SettingsRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchWithRetry(null, this);
    }
}
