/*
 * Sorts a playlist list in place with PlayListComparator, then hands that same list, with the
 * fragment's current search, filter, page and list-mode state, to the fragment's adapter.
 * PlayListLoadCoroutine launches it. invoke builds a fresh copy through create and runs
 * invokeSuspend once with Unit, and nothing in the body suspends. Mode 0 keeps the comparator's
 * order; any other mode reverses it.
 */
package app.mainboard.callbacks;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.callbacks.DispatchFunction2;
import continuation.Continuation2;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.PlayListFragment;
import results.ResultHelper;

public final class PlayListSortCoroutine extends SuspendLambda implements Function2 {
    public final int mode;
    public final ArrayList items;
    public final DispatchFunction2 compareFunction;
    public final PlayListFragment fragment;

    public PlayListSortCoroutine(ArrayList items, DispatchFunction2 compareFunction, PlayListFragment fragment, Continuation2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.items = items;
        this.compareFunction = compareFunction;
        this.fragment = fragment;
    }

    @Override
    public final Continuation2 create(Object scope, Continuation2 continuation) {
        // The scope argument is dropped because the body never uses it; non-zero modes become 1.
        switch (this.mode) {
            case 0:
                return new PlayListSortCoroutine(this.items, this.compareFunction, this.fragment, continuation, 0);
            default:
                return new PlayListSortCoroutine(this.items, this.compareFunction, this.fragment, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation2 continuation2 = (Continuation2) continuation;
        switch (this.mode) {
            case 0:
                return ((PlayListSortCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PlayListSortCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.throwOnFailure(result);
                // Collections.sort is stable and reorders the list itself, so items that compare
                // equal keep their relative order.
                Collections.sort(this.items, new PlayListComparator(this.compareFunction, 0));
                // The fragment's fields are read after the sort finishes, so the adapter gets
                // their values at that moment, not at launch time.
                this.fragment.adapter.setListDate(this.items, this.fragment.isSearching, this.fragment.filterType, this.fragment.currentPage, this.fragment.getViewModel().isListMode);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.throwOnFailure(result);
                // reverseOrder swaps the comparator's arguments, so the list comes out in
                // descending order while equal items keep their order.
                Collections.sort(this.items, Collections.reverseOrder(new PlayListComparator(this.compareFunction, 1)));
                this.fragment.adapter.setListDate(this.items, this.fragment.isSearching, this.fragment.filterType, this.fragment.currentPage, this.fragment.getViewModel().isListMode);
                return Unit.INSTANCE;
        }
    }
}
