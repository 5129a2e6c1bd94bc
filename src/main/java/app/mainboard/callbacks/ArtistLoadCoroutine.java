/*
 * When run in a scope, launches ArtistSortCoroutine over the same list, compare function and
 * fragment and then finishes. invoke does not run the receiver itself: create makes a new instance
 * tied to the given continuation and stores the scope on it, and invokeSuspend then runs once on
 * that instance with Unit. Every non-zero mode is treated as 1 both in the copy and in the sort
 * coroutine it launches.
 */
package app.mainboard.callbacks;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.callbacks.DispatchFunction2;
import continuation.Continuation2;
import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import handlers.CoroutineContext2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment;
import results.ResultHelper;
import schedulers.SchedulerDispatcher;
import app.threadcontext.IoDispatcherHolder;

public final class ArtistLoadCoroutine extends SuspendLambda implements Function2 {
    /**
     * Null until create fills it in; invokeSuspend casts it and passes it to launch, so the body
     * is meant to run only on an instance made by create.
     */
    public Object scope;
    public final int mode;
    /**
     * Handed by reference to ArtistSortCoroutine; no copy is made in this class.
     */
    public final ArrayList items;
    public final DispatchFunction2 compareFunction;
    public final ArtistFragment fragment;

    public ArtistLoadCoroutine(ArrayList items, DispatchFunction2 compareFunction, ArtistFragment fragment, Continuation2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.items = items;
        this.compareFunction = compareFunction;
        this.fragment = fragment;
    }

    @Override
    public final Continuation2 create(Object scope, Continuation2 continuation) {
        // Only 0 survives as is; any other mode, for example 2 or -1, becomes 1 in the new
        // instance.
        switch (this.mode) {
            case 0:
                ArtistLoadCoroutine artistLoadCoroutine = new ArtistLoadCoroutine(this.items, this.compareFunction, this.fragment, continuation, 0);
                artistLoadCoroutine.scope = scope;
                return artistLoadCoroutine;
            default:
                ArtistLoadCoroutine artistLoadCoroutine2 = new ArtistLoadCoroutine(this.items, this.compareFunction, this.fragment, continuation, 1);
                artistLoadCoroutine2.scope = scope;
                return artistLoadCoroutine2;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation2 continuation2 = (Continuation2) continuation;
        switch (this.mode) {
            case 0:
                return ((ArtistLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ArtistLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.throwOnFailure(result);
                SchedulerDispatcher dispatcher = CoroutineDispatchers.dispatcher;
                CoroutineContext2 context = IoDispatcherHolder.dispatcher;
                // The launch uses IoDispatcherHolder.dispatcher as its context, and this method
                // returns Unit right after launch returns, without suspending.
                CoroutineLauncher.launch(coroutineScope, context, null, new ArtistSortCoroutine(this.items, this.compareFunction, this.fragment, null, 0), 2);
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.throwOnFailure(result);
                SchedulerDispatcher dispatcher2 = CoroutineDispatchers.dispatcher;
                CoroutineContext2 context2 = IoDispatcherHolder.dispatcher;
                CoroutineLauncher.launch(coroutineScope2, context2, null, new ArtistSortCoroutine(this.items, this.compareFunction, this.fragment, null, 1), 2);
                return Unit.INSTANCE;
        }
    }
}
