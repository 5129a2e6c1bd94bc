/*
 * Coroutine body that, inside the scope given to create, launches a SetDataCoroutine with the same
 * fragment and item list on IoDispatcherHolder.dispatcher, then returns Unit at once. invoke
 * builds a copy through create, which keeps the scope, and runs invokeSuspend on that copy. Id 0
 * launches SetDataCoroutine id 0, and every other id launches id 1.
 */
package app.callbacks;

import java.util.ArrayList;

import app.coroutines.core.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.lambda.SuspendLambda;
import app.coroutines.result.ResultHelper;
import app.coroutines.scheduling.CoroutineDispatcher;
import app.threadcontext.IoDispatcherHolder;
import dispatch.CoroutineDispatchers;
import dispatch.CoroutineLauncher;
import dispatch.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment;

/**
 * 在当前作用域内启动 SetDataCoroutine 以更新列表的协程
 */
public final class UpdateDataCoroutine extends SuspendLambda implements Function2 {
    /**
     * Only create sets this, and invokeSuspend casts it to CoroutineScope, so it is null on an
     * instance that did not come from create.
     */
    public Object scope;
    public final int id;
    public final AllTracksClickFragment fragment;
    /**
     * The same list reference is handed to the child SetDataCoroutine, which passes it to setData;
     * no copy is made here.
     */
    public final ArrayList items;

    public UpdateDataCoroutine(AllTracksClickFragment fragment, ArrayList items, Continuation completion, int id) {
        super(2, completion);
        this.id = id;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.id) {
            case 0: {
                UpdateDataCoroutine coroutine = new UpdateDataCoroutine(this.fragment, this.items, completion, 0);
                coroutine.scope = value;
                return coroutine;
            }
        }
        // Any id other than 0 becomes 1. For example, id 5 yields a copy with id 1, which launches
        // SetDataCoroutine id 1.
        UpdateDataCoroutine coroutine = new UpdateDataCoroutine(this.fragment, this.items, completion, 1);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.id) {
            case 0: {
                // The casts require a CoroutineScope and a Continuation, and the new copy, not
                // this, runs the body.
                return ((UpdateDataCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        return ((UpdateDataCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspended;
        switch (this.id) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                // The child gets a null completion. This body returns Unit straight after the
                // launch call and never returns COROUTINE_SUSPENDED.
                CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new SetDataCoroutine(this.fragment, this.items, null, 0), 2);
                return Unit.INSTANCE;
            }
        }
        CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.checkResult(object);
        CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new SetDataCoroutine(this.fragment, this.items, null, 1), 2);
        return Unit.INSTANCE;
    }
}
