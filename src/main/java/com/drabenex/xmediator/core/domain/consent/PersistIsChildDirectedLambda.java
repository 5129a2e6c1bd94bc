/*
 * Suspend lambda shaped as a preferences-edit transform that writes the child-directed flag as
 * true. It only ever writes true; clearing the flag is done by removing the key, not by writing
 * false. It never suspends, so one invokeSuspend call completes it. Both invoke and create produce
 * a fresh instance bound to the given preferences, so concurrent or repeated edits never share
 * one.
 */
package com.drabenex.xmediator.core.domain.consent;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository$persistIsChildDirected$2$1", f = "InMemoryConsentInformationRepository.kt", l = {}, m = "invokeSuspend")
public final class PersistIsChildDirectedLambda extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // Stored untyped because create receives Object, and it is cast to MutablePreferences when the
    // edit runs.
    public Object preferences;

	public PersistIsChildDirectedLambda(Continuation<? super PersistIsChildDirectedLambda> continuation) {
		// Arity 2 counts the preferences argument and the continuation of Function2.
		super(2, (Continuation) continuation);
	}

	@Override
	public final Object invoke(MutablePreferences o, Continuation<? super Unit> o1) {
        MutablePreferences mutablePreferences = o;
        Continuation continuation = o1;
        // Each call gets its own instance, so the preferences bound here belong to this edit
        // alone.
        PersistIsChildDirectedLambda persistIsChildDirectedLambda = new PersistIsChildDirectedLambda(continuation);
        persistIsChildDirectedLambda.preferences = mutablePreferences;
        return persistIsChildDirectedLambda.invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Binds the preferences exactly as invoke does, but hands back the unstarted coroutine.
        PersistIsChildDirectedLambda persistIsChildDirectedLambda = new PersistIsChildDirectedLambda((Continuation) continuation);
        persistIsChildDirectedLambda.preferences = value;
        return (Continuation) persistIsChildDirectedLambda;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start result is rethrown here, before anything is written.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) preferences).set(InMemoryConsentInformationRepository.IS_CHILD_DIRECTED_KEY, true);
        // Writing true over an existing true value leaves the stored flag as it was.
        return Unit.INSTANCE;
	}
}
