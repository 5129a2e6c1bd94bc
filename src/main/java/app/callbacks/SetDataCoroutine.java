/*
 * Coroutine body that hands the captured item list to the fragment's multiAdsAdapter, together
 * with the fragment's sortBy and selectedPosition and the view model's current track, then calls
 * notifyDataSetChanged. It does this only while getActivity() is non-null. Both ids run the same
 * steps and return Unit without suspending.
 */
package app.callbacks;

import java.util.ArrayList;

import app.coroutines.core.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.lambda.SuspendLambda;
import app.coroutines.result.ResultHelper;
import dispatch.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment;

/**
 * Fragment 仍附着到 Activity 时，把列表交给适配器并刷新的协程
 */
public final class SetDataCoroutine extends SuspendLambda implements Function2 {
    /**
     * Only picks a branch; create keeps 0 and turns every other id into 1.
     */
    public final int id;
    public final AllTracksClickFragment fragment;
    /**
     * Captured at construction and passed to setData as is. Sort and selection, by contrast, are
     * read from the fragment when the body runs, not when it is created.
     */
    public final ArrayList items;

    public SetDataCoroutine(AllTracksClickFragment fragment, ArrayList items, Continuation completion, int id) {
        super(2, completion);
        this.id = id;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is dropped because this body never uses a scope.
        switch (this.id) {
            case 0: {
                return new SetDataCoroutine(this.fragment, this.items, completion, 0);
            }
        }
        return new SetDataCoroutine(this.fragment, this.items, completion, 1);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.id) {
            case 0: {
                return ((SetDataCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        return ((SetDataCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspended;
        switch (this.id) {
            case 0: {
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                // A null activity means the fragment is not attached, so the adapter update is
                // skipped and the body still finishes with Unit.
                if (this.fragment.getActivity() != null) {
                    this.fragment.multiAdsAdapter.setData(this.items, this.fragment.sortBy, this.fragment.selectedPosition, this.fragment.getViewModel().currentTrack);
                    // Comes after setData so the full refresh shows the new list.
                    this.fragment.multiAdsAdapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
        }
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.checkResult(object);
        if (this.fragment.getActivity() != null) {
            this.fragment.multiAdsAdapter.setData(this.items, this.fragment.sortBy, this.fragment.selectedPosition, this.fragment.getViewModel().currentTrack);
            this.fragment.multiAdsAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
