/*
 * Suspend lambda shaped as a preferences-edit transform, taking MutablePreferences and returning
 * Unit. It deletes the stored child-directed flag. It never suspends, so each run finishes within
 * a single invokeSuspend call. Both invoke and create build a fresh instance bound to the
 * preferences they receive, so no instance is reused across edits.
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

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository$cleanSavedIsChildDirected$2", f = "InMemoryConsentInformationRepository.kt", l = {}, m = "invokeSuspend")
public final class CleanSavedIsChildDirectedLambda extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    // Held as Object because create receives an untyped value, and it is cast back to
    // MutablePreferences only when the edit runs.
    public Object preferences;

	public CleanSavedIsChildDirectedLambda(Continuation<? super CleanSavedIsChildDirectedLambda> continuation) {
		// Arity 2 matches Function2: the preferences argument plus the continuation.
		super(2, (Continuation) continuation);
	}

	@Override
	public final Object invoke(MutablePreferences o, Continuation<? super Unit> o1) {
        MutablePreferences mutablePreferences = o;
        Continuation continuation = o1;
        // A new instance per call keeps each edit's preferences separate even if the same lambda
        // object runs more than once.
        CleanSavedIsChildDirectedLambda cleanSavedIsChildDirectedLambda = new CleanSavedIsChildDirectedLambda(continuation);
        cleanSavedIsChildDirectedLambda.preferences = mutablePreferences;
        return cleanSavedIsChildDirectedLambda.invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Same binding as invoke, but the coroutine is returned unstarted for the caller to
        // resume.
        CleanSavedIsChildDirectedLambda cleanSavedIsChildDirectedLambda = new CleanSavedIsChildDirectedLambda((Continuation) continuation);
        cleanSavedIsChildDirectedLambda.preferences = value;
        return (Continuation) cleanSavedIsChildDirectedLambda;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was started with a failed result, so no preference is touched
        // in that case.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) preferences).remove(InMemoryConsentInformationRepository.IS_CHILD_DIRECTED_KEY);
        // Unit means the edit completed; removing a key that is absent leaves the preferences
        // unchanged.
        return Unit.INSTANCE;
	}
}
