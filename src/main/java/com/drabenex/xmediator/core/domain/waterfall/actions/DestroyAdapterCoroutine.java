/*
 * Runs the destruction of one loadable as a coroutine body. create and invoke each build a fresh
 * instance bound to the same loadable. invokeSuspend first rethrows any failure carried by its
 * input, then destroys the loadable and returns an Either success wrapping Unit. There is no
 * suspension point, so the body completes in one pass.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault$destroyAdapter$2", f = "AdapterLoaderDefault.kt", l = {}, m = "invokeSuspend")
public final class DestroyAdapterCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Either.Success>, Object> {
    public final Loadable loadable;

    public DestroyAdapterCoroutine(Loadable loadable, Continuation<? super DestroyAdapterCoroutine> continuation) {
        super(2, continuation);
        this.loadable = loadable;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance is made per start, so each run gets its own continuation and the loadable
        // is shared.
        return new DestroyAdapterCoroutine(this.loadable, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Either.Success> continuation) {
        // The scope is ignored. A new instance is started at once with Unit as the resumed value.
        return new DestroyAdapterCoroutine(this.loadable, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the incoming value is a failed Result, this throws it and the loadable is not
        // destroyed.
        ResultKt.throwOnFailure(obj);
        this.loadable.destroy();
        return EitherKt.success(Unit.INSTANCE);
    }
}
