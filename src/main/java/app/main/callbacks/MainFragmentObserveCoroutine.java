/*
 * Coroutine body that asks the fragment's view model to fetch data, passing the activity twice and
 * a callback built from the item list, the fragment and the logger. It runs in a single step and
 * never suspends.
 */
package app.main.callbacks;

import dispatch.CoroutineScope;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.activity.ExceptionLogger;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;
import continuation.Continuation2;
import intrinsics.CoroutineSingletons;
import result.ResultHelper;
import coroutines.SuspendLambda;

public final class MainFragmentObserveCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity $activity;
    public final MainFragment $this_observe;
    public final ArrayList $items;
    public final ExceptionLogger $observer;

    public MainFragmentObserveCoroutine(MainFragment mainFragment, MainActivity mainActivity, ArrayList arrayList, ExceptionLogger exceptionLogger, Continuation2 continuation) {
        super(2, continuation);
        this.$this_observe = mainFragment;
        this.$activity = mainActivity;
        this.$items = arrayList;
        this.$observer = exceptionLogger;

    }

    /**
     * Makes a fresh instance with the same four captured values and the new continuation; the
     * scope argument is ignored.
     */
    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        MainFragment mainFragment = this.$this_observe;
        MainActivity mainActivity = this.$activity;
        ArrayList arrayList = this.$items;
        ExceptionLogger exceptionLogger = this.$observer;
        return new MainFragmentObserveCoroutine(mainFragment, mainActivity, arrayList, exceptionLogger, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creating a new instance and then resuming it with Unit runs the body at once, and the
        // result is Unit.
        return ((MainFragmentObserveCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any fetch starts.
        ResultHelper.throwOnFailure(obj);
        this.$this_observe.getViewModel().fetchWithCallback(this.$activity, this.$activity, new androidx.lifecycle.i_2(this.$items, this.$this_observe, this.$observer, 29));
        // Returning Unit rather than the suspended marker ends the coroutine here.
        return Unit.INSTANCE;
    }
}
