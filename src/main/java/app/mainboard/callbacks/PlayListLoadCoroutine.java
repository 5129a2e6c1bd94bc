/*
 * Once run in a scope, launches PlayListSortCoroutine over the same list, compare function and
 * fragment and returns. That sort orders the list with PlayListComparator for mode 0 and in
 * reverse for mode 1, then refreshes the fragment's adapter. invoke routes through create, which
 * makes a new instance bound to the continuation and stores the scope, then calls invokeSuspend on
 * it once with Unit. Any non-zero mode becomes 1, so a loader built with mode 7 yields the
 * reversed sort.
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
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment;
import results.ResultHelper;
import schedulers.SchedulerDispatcher;
import app.threadcontext.IoDispatcherHolder;

public final class PlayListLoadCoroutine extends SuspendLambda implements Function2 {
    /**
     * Filled only by create; left null on a constructor-built instance, which invokeSuspend would
     * then pass to launch.
     */
    public Object scope;
    public final int mode;
    /**
     * The same list object reaches PlayListSortCoroutine, which sorts it in place, so the caller's
     * list is reordered.
     */
    public final ArrayList items;
    public final DispatchFunction2 compareFunction;
    public final PlayListFragment fragment;

    public PlayListLoadCoroutine(ArrayList items, DispatchFunction2 compareFunction, PlayListFragment fragment, Continuation2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.items = items;
        this.compareFunction = compareFunction;
        this.fragment = fragment;
    }

    @Override
    public final Continuation2 create(Object scope, Continuation2 continuation) {
        // 0 stays 0 and every other value maps to 1.
        switch (this.mode) {
            case 0:
                PlayListLoadCoroutine playListLoadCoroutine = new PlayListLoadCoroutine(this.items, this.compareFunction, this.fragment, continuation, 0);
                playListLoadCoroutine.scope = scope;
                return playListLoadCoroutine;
            default:
                PlayListLoadCoroutine playListLoadCoroutine2 = new PlayListLoadCoroutine(this.items, this.compareFunction, this.fragment, continuation, 1);
                playListLoadCoroutine2.scope = scope;
                return playListLoadCoroutine2;
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation2 continuation2 = (Continuation2) continuation;
        switch (this.mode) {
            case 0:
                return ((PlayListLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PlayListLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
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
                // The sort is launched with IoDispatcherHolder.dispatcher as its context. Unit
                // comes back as soon as launch returns, so this body never suspends.
                CoroutineLauncher.launch(coroutineScope, context, null, new PlayListSortCoroutine(this.items, this.compareFunction, this.fragment, null, 0), 2);
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.throwOnFailure(result);
                SchedulerDispatcher dispatcher2 = CoroutineDispatchers.dispatcher;
                CoroutineContext2 context2 = IoDispatcherHolder.dispatcher;
                CoroutineLauncher.launch(coroutineScope2, context2, null, new PlayListSortCoroutine(this.items, this.compareFunction, this.fragment, null, 1), 2);
                return Unit.INSTANCE;
        }
    }
}
