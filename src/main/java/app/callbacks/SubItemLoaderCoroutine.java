/*
 * Coroutine body for an AlbumClickFragment. Id 0 re-sorts the albums with the fragment's sortMode
 * and isGridLayout; every other id gives the album tracks to the fragment's
 * SelectedSubItemAdapter. Both paths read the fragment's fields when the body runs and return Unit
 * without suspending.
 */
package app.callbacks;

import app.coroutines.core.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.lambda.SuspendLambda;
import app.coroutines.result.ResultHelper;
import dispatch.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import musicplayer.hdvideoplayer.backgroundmusic.adapter.SelectedSubItemAdapter;

/**
 * 编号 0 时重新排序专辑，否则把专辑曲目交给适配器的协程
 */
public final class SubItemLoaderCoroutine extends SuspendLambda implements Function2 {
    public final int id;
    public final AlbumClickFragment fragment;

    public SubItemLoaderCoroutine(AlbumClickFragment fragment, Continuation completion, int id) {
        super(2, completion);
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is not kept; id 0 stays 0 and every other id becomes 1.
        switch (this.id) {
            case 0: {
                return new SubItemLoaderCoroutine(this.fragment, completion, 0);
            }
        }
        return new SubItemLoaderCoroutine(this.fragment, completion, 1);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.id) {
            case 0: {
                return ((SubItemLoaderCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        return ((SubItemLoaderCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspended;
        switch (this.id) {
            case 0: {
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                // Both arguments are read at run time, so a sort mode changed after launch is the
                // one applied.
                this.fragment.sortAlbums(this.fragment.sortMode, this.fragment.isGridLayout);
                return Unit.INSTANCE;
            }
        }
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.checkResult(object);
        SelectedSubItemAdapter adapter = this.fragment.adapter;
        String albumName = this.fragment.albumName;
        // A null albumName is shown as No Name Found. The list is tagged album, the fourth
        // argument is always null, and the current track and selected album index are passed
        // along.
        adapter.setListDate("album", albumName == null ? "No Name Found" : albumName, this.fragment.albumTracks, null, this.fragment.getViewModel().currentTrack, this.fragment.selectedAlbumIndex);
        return Unit.INSTANCE;
    }
}
