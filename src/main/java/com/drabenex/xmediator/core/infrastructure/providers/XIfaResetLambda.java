/*
 * Suspend block that deletes the stored xifa value. Given the MutablePreferences of an edit, it
 * removes DataStoreXifaRepository.xifaKey and returns Unit without suspending. Each invocation
 * runs on a fresh instance that carries the preferences it edits.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider$reset$2",
    f = "DataStoreXIfaProvider.kt",
    l = {},
    m = "invokeSuspend"
)
public final class XIfaResetLambda extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // Bound for each run by create or invoke; invokeSuspend casts it, so it must hold a
    // MutablePreferences.
    public Object preferences;

    public XIfaResetLambda(Continuation<? super XIfaResetLambda> paramContinuation) {
        super(2, (Continuation)paramContinuation);
    }

    @Override
    public final Continuation<Unit> create(Object param1Object, Continuation<?> param1Continuation) {
        XIfaResetLambda xIfaResetLambda = new XIfaResetLambda((Continuation)param1Continuation);
        xIfaResetLambda.preferences = param1Object;
        return (Continuation)xIfaResetLambda;
    }

    @Override
    public final Object invoke(Object param1Object1, Object param1Object2) {
        MutablePreferences mutablePreferences = (MutablePreferences)param1Object1;
        Continuation continuation = (Continuation)param1Object2;
        // A fresh instance per call means concurrent runs never share the preferences field.
        XIfaResetLambda xIfaResetLambda = new XIfaResetLambda(continuation);
        xIfaResetLambda.preferences = mutablePreferences;
        return xIfaResetLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object param1Object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before any key is touched.
        ResultKt.throwOnFailure(param1Object);
        ((MutablePreferences)this.preferences).remove(DataStoreXifaRepository.xifaKey);
        return Unit.INSTANCE;
    }
}
