/*
 * Coroutine body for a video list fragment. When invoked with a scope and a continuation, it makes
 * a fresh copy bound to that scope, and that copy starts a ListDateCoroutine carrying the same
 * fragment and mode. create copies the instance and stores the scope, invoke chains create into
 * invokeSuspend, and invokeSuspend reads the stored scope and hands off the work. The mode passes
 * through unchanged, except that values outside 0 to 6 are folded to 7.
 */
package app.tasks2;

import ij.b0_2;
import ij.e0_2;
import ij.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContainerTaskCoroutine extends qi.i_2 implements Function2 {
    /**
     * Set only by create and read by invokeSuspend. An instance built straight from the
     * constructor has null here, so invokeSuspend should run on the copy create returns, as invoke
     * does.
     */
    public Object scope;
    // Selects which task this coroutine launches.
    public final int mode;
    /**
     * Shared by reference with every copy made in create and passed on to the launched
     * ListDateCoroutine.
     */
    public final VideoListFragment fragment;

    public ContainerTaskCoroutine(VideoListFragment videoListFragment, oi.a_2 continuation2, int i) {
        super(2, continuation2);
        this.mode = i;
        this.fragment = videoListFragment;
    }

    @Override
    public final oi.a_2 create(Object obj, oi.a_2 continuation2) {
        // Each branch builds a new instance instead of reusing this one, so one template object
        // can be invoked many times with different scopes.
        switch (this.mode) {
            case 0:
                ContainerTaskCoroutine containerTaskCoroutine = new ContainerTaskCoroutine(this.fragment, continuation2, 0);
                containerTaskCoroutine.scope = obj;
                return containerTaskCoroutine;
            case 1:
                ContainerTaskCoroutine containerTaskCoroutine2 = new ContainerTaskCoroutine(this.fragment, continuation2, 1);
                containerTaskCoroutine2.scope = obj;
                return containerTaskCoroutine2;
            case 2:
                ContainerTaskCoroutine containerTaskCoroutine3 = new ContainerTaskCoroutine(this.fragment, continuation2, 2);
                containerTaskCoroutine3.scope = obj;
                return containerTaskCoroutine3;
            case 3:
                ContainerTaskCoroutine containerTaskCoroutine4 = new ContainerTaskCoroutine(this.fragment, continuation2, 3);
                containerTaskCoroutine4.scope = obj;
                return containerTaskCoroutine4;
            case 4:
                ContainerTaskCoroutine containerTaskCoroutine5 = new ContainerTaskCoroutine(this.fragment, continuation2, 4);
                containerTaskCoroutine5.scope = obj;
                return containerTaskCoroutine5;
            case 5:
                ContainerTaskCoroutine containerTaskCoroutine6 = new ContainerTaskCoroutine(this.fragment, continuation2, 5);
                containerTaskCoroutine6.scope = obj;
                return containerTaskCoroutine6;
            case 6:
                ContainerTaskCoroutine containerTaskCoroutine7 = new ContainerTaskCoroutine(this.fragment, continuation2, 6);
                containerTaskCoroutine7.scope = obj;
                return containerTaskCoroutine7;
            // Any mode outside 0 to 6 ends up here as 7; e.g. mode 12 or -1 yields a copy, and
            // later a ListDateCoroutine, with mode 7.
            default:
                ContainerTaskCoroutine containerTaskCoroutine8 = new ContainerTaskCoroutine(this.fragment, continuation2, 7);
                containerTaskCoroutine8.scope = obj;
                return containerTaskCoroutine8;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch does the same thing: cast the arguments to scope and continuation, make the
        // bound copy, and run its body once with Unit as the resumed value.
        switch (this.mode) {
            case 0:
                return ((ContainerTaskCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ContainerTaskCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ContainerTaskCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ContainerTaskCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ContainerTaskCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ContainerTaskCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((ContainerTaskCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ContainerTaskCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b0_2 coroutineScope = (b0_2) this.scope;
        pi.a_2 coroutineSingletons;
        coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        oj.f dispatcher = p0_2.a;
        // Launches the task matching this mode.
        e0_2.G(coroutineScope, mj.q_2.a, null, new ListDateCoroutine(this.fragment, null, this.mode), 2);
        // The result of the launch call is discarded and Unit is returned at once, so this body
        // never hands back the suspended marker.
        return Unit.INSTANCE;
    }
}
