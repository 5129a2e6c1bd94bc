/*
 * Suspend block that writes test-device settings into DataStore preferences. Given
 * MutablePreferences, it stores the isTestDevice flag from the settings under the repository's
 * shared key and finishes without suspending. It has the (MutablePreferences, Continuation) shape
 * of a DataStore edit transform, and each run is bound to its own instance.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreTestDeviceSettingsRepository$save$2",
    f = "DataStoreTestDeviceSettingsRepository.kt",
    l = {},
    m = "invokeSuspend"
)
public final class TestDeviceSettingsSaveLambda extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // Preferences being edited. create or invoke sets this on a fresh instance before
    // invokeSuspend reads it, so it stays null on an instance made only by the constructor.
    public Object preferences;

    public final TestDeviceSettings settings;

    public TestDeviceSettingsSaveLambda(TestDeviceSettings paramTestDeviceSettings, Continuation<? super TestDeviceSettingsSaveLambda> paramContinuation) {
        // Arity 2 matches Function2: the preferences and the continuation.
        super(2, (Continuation)paramContinuation);
        this.settings = paramTestDeviceSettings;
    }

    @Override
    public final Continuation<Unit> create(Object param1Object, Continuation<?> param1Continuation) {
        TestDeviceSettingsSaveLambda testDeviceSettingsSaveLambda = new TestDeviceSettingsSaveLambda(this.settings, (Continuation)param1Continuation);
        testDeviceSettingsSaveLambda.preferences = param1Object;
        return (Continuation)testDeviceSettingsSaveLambda;
    }

    @Override
    public final Object invoke(Object param1Object1, Object param1Object2) {
        MutablePreferences mutablePreferences = (MutablePreferences)param1Object1;
        Continuation continuation = (Continuation)param1Object2;
        // A new instance per call keeps each run's preferences in its own object, so running this
        // block twice never overwrites state that another run is using.
        TestDeviceSettingsSaveLambda testDeviceSettingsSaveLambda = new TestDeviceSettingsSaveLambda(this.settings, continuation);
        testDeviceSettingsSaveLambda.preferences = mutablePreferences;
        return testDeviceSettingsSaveLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object param1Object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, so a failed resume never reaches the
        // write.
        ResultKt.throwOnFailure(param1Object);
        MutablePreferences mutablePreferences = (MutablePreferences)this.preferences;
        Preferences.Key<Boolean> key = DataStoreTestDeviceSettingsRepository.isTestDeviceKey;
        // The flag is boxed to Boolean for the typed key, and returning Unit rather than the
        // suspension marker means the block completed in one step.
        mutablePreferences.set(key, this.settings.isTestDevice);
        return Unit.INSTANCE;
    }
}
