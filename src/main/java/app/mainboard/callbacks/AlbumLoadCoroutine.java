/*
 * Starts a second coroutine, AlbumSortCoroutine, over the same list, compare function and
 * fragment, then returns at once. invoke first builds a fresh copy through create, which stores
 * the scope, and then runs invokeSuspend on that copy with Unit as the result. The copy, not the
 * receiver, therefore holds the scope. mode picks the sort variant and is passed unchanged to the
 * copy and to the sort coroutine, with every non-zero value treated as 1.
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
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment;
import results.ResultHelper;
import schedulers.SchedulerDispatcher;
import app.threadcontext.IoDispatcherHolder;

public final class AlbumLoadCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set only by create. An instance made straight from the constructor keeps null here, and
     * invokeSuspend would hand that null to launch.
     */
    public Object scope;
    public final int mode;
    /**
     * The same list reference is passed on to AlbumSortCoroutine; nothing in this class copies it.
     */
    public final ArrayList items;
    public final DispatchFunction2 compareFunction;
    public final AlbumFragment fragment;

    public AlbumLoadCoroutine(ArrayList items, DispatchFunction2 compareFunction, AlbumFragment fragment, Continuation2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.items = items;
        this.compareFunction = compareFunction;
        this.fragment = fragment;
    }

    @Override
    public final Continuation2 create(Object scope, Continuation2 continuation) {
        // Mode 0 keeps 0 and any other value becomes 1. For example, a loader built with mode 5
        // yields a copy with mode 1, and the sort coroutine then also gets 1.
        switch (this.mode) {
            case 0:
                AlbumLoadCoroutine albumLoadCoroutine = new AlbumLoadCoroutine(this.items, this.compareFunction, this.fragment, continuation, 0);
                albumLoadCoroutine.scope = scope;
                return albumLoadCoroutine;
            default:
                AlbumLoadCoroutine albumLoadCoroutine2 = new AlbumLoadCoroutine(this.items, this.compareFunction, this.fragment, continuation, 1);
                albumLoadCoroutine2.scope = scope;
                return albumLoadCoroutine2;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation2 continuation2 = (Continuation2) continuation;
        switch (this.mode) {
            case 0:
                return ((AlbumLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((AlbumLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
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
                // The sort is started in IoDispatcherHolder.dispatcher's context, and Unit is
                // returned as soon as launch returns, so this body never suspends.
                CoroutineLauncher.launch(coroutineScope, context, null, new AlbumSortCoroutine(this.items, this.compareFunction, this.fragment, null, 0), 2);
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.throwOnFailure(result);
                SchedulerDispatcher dispatcher2 = CoroutineDispatchers.dispatcher;
                CoroutineContext2 context2 = IoDispatcherHolder.dispatcher;
                CoroutineLauncher.launch(coroutineScope2, context2, null, new AlbumSortCoroutine(this.items, this.compareFunction, this.fragment, null, 1), 2);
                return Unit.INSTANCE;
        }
    }
}
