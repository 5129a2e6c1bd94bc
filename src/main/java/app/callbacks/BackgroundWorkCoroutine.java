/*
 * Coroutine body that, for a given id, launches one AlbumLoadCoroutine for the same fragment on
 * IoDispatcherHolder.dispatcher within the scope given to create. invoke goes through create,
 * which copies fragment and id into a fresh instance and stores the scope there, then calls
 * invokeSuspend on that copy, which reads the scope back. An id n from 0 to 6 launches
 * AlbumLoadCoroutine id n+1, and every other id launches id 8. The body returns right after the
 * launch call.
 */
package app.callbacks;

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

/**
 * 在当前作用域内按编号启动对应的 AlbumLoadCoroutine 的协程
 */
public final class BackgroundWorkCoroutine extends SuspendLambda implements Function2 {
    /**
     * Only create fills this in, so an instance that did not come from create reaches
     * invokeSuspend with a null scope.
     */
    public Object scope;
    /**
     * Selects the AlbumLoadCoroutine id to launch, offset by one; for example, id 3 launches id 4.
     */
    public final int id;
    /**
     * Passed unchanged to every copy made by create and to the launched AlbumLoadCoroutine.
     */
    public final ArtistClickFragment fragment;

    /**
     * Passes 2 as the arity to SuspendLambda, matching the two arguments invoke receives.
     */
    public BackgroundWorkCoroutine(ArtistClickFragment fragment, Continuation completion, int id) {
        super(2, completion);
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each case builds a new instance, so this object acts only as a template and its own
        // scope is not read here.
        BackgroundWorkCoroutine coroutine;
        switch (this.id) {
            // Cases 0 to 6 keep the id unchanged in the copy.
            case 0:
                coroutine = new BackgroundWorkCoroutine(this.fragment, completion, 0);
                coroutine.scope = value;
                return coroutine;
            case 1:
                coroutine = new BackgroundWorkCoroutine(this.fragment, completion, 1);
                coroutine.scope = value;
                return coroutine;
            case 2:
                coroutine = new BackgroundWorkCoroutine(this.fragment, completion, 2);
                coroutine.scope = value;
                return coroutine;
            case 3:
                coroutine = new BackgroundWorkCoroutine(this.fragment, completion, 3);
                coroutine.scope = value;
                return coroutine;
            case 4:
                coroutine = new BackgroundWorkCoroutine(this.fragment, completion, 4);
                coroutine.scope = value;
                return coroutine;
            case 5:
                coroutine = new BackgroundWorkCoroutine(this.fragment, completion, 5);
                coroutine.scope = value;
                return coroutine;
            case 6:
                coroutine = new BackgroundWorkCoroutine(this.fragment, completion, 6);
                coroutine.scope = value;
                return coroutine;
        }
        // Ids other than 0 to 6 land here and become 7. For example, an instance made with id 9
        // yields a copy with id 7, whose invokeSuspend launches AlbumLoadCoroutine id 8.
        coroutine = new BackgroundWorkCoroutine(this.fragment, completion, 7);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.id) {
            case 0: {
                // object must be a CoroutineScope and object2 a Continuation, or the casts throw
                // ClassCastException; the new copy, not this, runs the body.
                return ((BackgroundWorkCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((BackgroundWorkCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                return ((BackgroundWorkCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                return ((BackgroundWorkCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                return ((BackgroundWorkCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                return ((BackgroundWorkCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 6: {
                return ((BackgroundWorkCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // Default for any id outside 0 to 6, with the same steps as the cases above.
        return ((BackgroundWorkCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspended;
        switch (this.id) {
            case 0: {
                // Read from the field that create set, not from the resume value.
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value goes to ResultHelper.checkResult before anything is launched,
                // so nothing starts unless that check returns.
                ResultHelper.checkResult(object);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                // Id 0 launches AlbumLoadCoroutine id 1 with a null completion and this fragment.
                // The body returns Unit straight after the launch call and never returns
                // COROUTINE_SUSPENDED.
                CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new AlbumLoadCoroutine(this.fragment, null, 1), 2);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                // Id 1 launches id 2, and cases 2 to 6 follow the same n+1 pattern.
                CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new AlbumLoadCoroutine(this.fragment, null, 2), 2);
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new AlbumLoadCoroutine(this.fragment, null, 3), 2);
                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new AlbumLoadCoroutine(this.fragment, null, 4), 2);
                return Unit.INSTANCE;
            }
            case 4: {
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new AlbumLoadCoroutine(this.fragment, null, 5), 2);
                return Unit.INSTANCE;
            }
            case 5: {
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new AlbumLoadCoroutine(this.fragment, null, 6), 2);
                return Unit.INSTANCE;
            }
            case 6: {
                CoroutineScope coroutineScope = (CoroutineScope)this.scope;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultHelper.checkResult(object);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new AlbumLoadCoroutine(this.fragment, null, 7), 2);
                return Unit.INSTANCE;
            }
        }
        // Reached for id 7 and for any id outside 0 to 6, all of which launch AlbumLoadCoroutine
        // id 8.
        CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.checkResult(object);
        CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        CoroutineLauncher.launch(coroutineScope, IoDispatcherHolder.dispatcher, null, new AlbumLoadCoroutine(this.fragment, null, 8), 2);
        return Unit.INSTANCE;
    }
}
