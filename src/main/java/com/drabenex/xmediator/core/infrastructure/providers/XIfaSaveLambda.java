/*
 * Suspend block that stores a xifa string. Given the MutablePreferences of an edit, it writes the
 * captured value under DataStoreXifaRepository.xifaKey, the same key the reset block removes, and
 * completes without suspending.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider$provide$3$1",
    f = "DataStoreXIfaProvider.kt",
    l = {},
    m = "invokeSuspend"
)
public final class XIfaSaveLambda extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    public Object preferences;

    // Value to store, captured at construction and copied into each fresh instance by create and
    // invoke.
    public final String xIfa;

    public XIfaSaveLambda(String paramString, Continuation<? super XIfaSaveLambda> paramContinuation) {
        super(2, (Continuation)paramContinuation);
        this.xIfa = paramString;
    }

    @Override
    public final Continuation<Unit> create(Object param1Object, Continuation<?> param1Continuation) {
        // create carries the captured xIfa over and binds the preferences, giving a copy that is
        // ready to run.
        XIfaSaveLambda xIfaSaveLambda = new XIfaSaveLambda(this.xIfa, (Continuation)param1Continuation);
        xIfaSaveLambda.preferences = param1Object;
        return (Continuation)xIfaSaveLambda;
    }

    @Override
    public final Object invoke(Object param1Object1, Object param1Object2) {
        MutablePreferences mutablePreferences = (MutablePreferences)param1Object1;
        Continuation continuation = (Continuation)param1Object2;
        // invoke builds its own copy and runs it at once with Unit, so the preferences field of
        // this object stays unchanged.
        XIfaSaveLambda xIfaSaveLambda = new XIfaSaveLambda(this.xIfa, continuation);
        xIfaSaveLambda.preferences = mutablePreferences;
        return xIfaSaveLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object param1Object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before any write happens.
        ResultKt.throwOnFailure(param1Object);
        MutablePreferences mutablePreferences = (MutablePreferences)this.preferences;
        Preferences.Key<String> key = DataStoreXifaRepository.xifaKey;
        String str = this.xIfa;
        // Replaces any earlier value under the key; a later reset removes it again.
        mutablePreferences.set(key, str);
        return Unit.INSTANCE;
    }
}
