/*
 * Resumable state for the suspending settings load of InitializationSettingsLoader. The fields
 * hold the values kept between suspension points, and label tracks where to resume. invokeSuspend
 * stores the delivered result and calls loadSettings again with this object, so the load continues
 * from its saved state.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import com.drabenex.xmediator.core.domain.core.AppDetails;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.settings.SettingsRequestFactory", f = "SettingsRequestFactory.kt", l = {20}, m = "build")
public final class BuildContinuation extends ContinuationImpl {
    public boolean isTest;
    public AppDetails coreConfig;
    public InitializationSettingsLoader builder;
    public boolean isVerbose;
    // Holds the resume position. The sign bit set in invokeSuspend is kept apart from the
    // position, which lives in the lower bits.
    public int label;
    public final InitializationSettingsLoader owner;
    public Object result;

    public BuildContinuation(InitializationSettingsLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSettings(this);
    }
}
