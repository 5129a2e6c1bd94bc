/*
 * Saved state for a suspended isTestDevice lookup in DataStoreTestDeviceSettingsRepository.
 * Resuming records the result, flags the label and calls getTestDeviceSettings with this object so
 * the repository can carry on.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreTestDeviceSettingsRepository",
    f = "DataStoreTestDeviceSettingsRepository.kt",
    l = {20},
    m = "isTestDevice"
)
public final class IsTestDeviceContinuation extends ContinuationImpl {
    public Object result;

    public final DataStoreTestDeviceSettingsRepository repository;

    public int label;

    public IsTestDeviceContinuation(DataStoreTestDeviceSettingsRepository paramDataStoreTestDeviceSettingsRepository, ContinuationImpl paramContinuation) {
        super(paramContinuation);
        this.repository = paramDataStoreTestDeviceSettingsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object param1Object) {
        this.result = param1Object;
        // The sign bit marks this call as a resumption; label 0 becomes Integer.MIN_VALUE, which
        // is -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getTestDeviceSettings(this);
    }
}
