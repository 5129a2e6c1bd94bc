/*
 * Coroutine body for the video fragment. Invoking it with a scope and a continuation yields a
 * fresh copy bound to that scope, and running that copy starts a VideoListUpdater with the same
 * fragment and mode. create copies and stores the scope, invoke runs create then invokeSuspend,
 * and invokeSuspend picks up the stored scope to start the work. Only the mode integer varies
 * between uses; it flows through as given, except that anything outside 0 to 6 turns into 7.
 */
package app.tasks2;

import ij.b0_2;
import ij.e0_2;
import ij.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFragment;

public final class VideoLoadCoroutine extends qi.i_2 implements Function2 {
    /**
     * Filled in only by create and read only by invokeSuspend. It stays null on an instance made
     * directly with the constructor, so the body is meant to run on the copy from create.
     */
    public Object scope;
    // Selects which task this coroutine launches.
    public final int mode;
    /**
     * The same fragment object is handed to each copy and then to the VideoListUpdater.
     */
    public final VideoFragment fragment;

    public VideoLoadCoroutine(VideoFragment videoFragment, oi.a_2 continuation2, int i) {
        super(2, continuation2);
        this.mode = i;
        this.fragment = videoFragment;
    }

    @Override
    public final oi.a_2 create(Object obj, oi.a_2 continuation2) {
        // A new object is returned for each call, leaving this instance reusable as a template for
        // later invocations with other scopes.
        switch (this.mode) {
            case 0:
                VideoLoadCoroutine videoLoadCoroutine = new VideoLoadCoroutine(this.fragment, continuation2, 0);
                videoLoadCoroutine.scope = obj;
                return videoLoadCoroutine;
            case 1:
                VideoLoadCoroutine videoLoadCoroutine2 = new VideoLoadCoroutine(this.fragment, continuation2, 1);
                videoLoadCoroutine2.scope = obj;
                return videoLoadCoroutine2;
            case 2:
                VideoLoadCoroutine videoLoadCoroutine3 = new VideoLoadCoroutine(this.fragment, continuation2, 2);
                videoLoadCoroutine3.scope = obj;
                return videoLoadCoroutine3;
            case 3:
                VideoLoadCoroutine videoLoadCoroutine4 = new VideoLoadCoroutine(this.fragment, continuation2, 3);
                videoLoadCoroutine4.scope = obj;
                return videoLoadCoroutine4;
            case 4:
                VideoLoadCoroutine videoLoadCoroutine5 = new VideoLoadCoroutine(this.fragment, continuation2, 4);
                videoLoadCoroutine5.scope = obj;
                return videoLoadCoroutine5;
            case 5:
                VideoLoadCoroutine videoLoadCoroutine6 = new VideoLoadCoroutine(this.fragment, continuation2, 5);
                videoLoadCoroutine6.scope = obj;
                return videoLoadCoroutine6;
            case 6:
                VideoLoadCoroutine videoLoadCoroutine7 = new VideoLoadCoroutine(this.fragment, continuation2, 6);
                videoLoadCoroutine7.scope = obj;
                return videoLoadCoroutine7;
            // Modes other than 0 to 6 fall here and are stored as 7; e.g. mode 8 or -3 gives a
            // copy, and then a VideoListUpdater, with mode 7.
            default:
                VideoLoadCoroutine videoLoadCoroutine8 = new VideoLoadCoroutine(this.fragment, continuation2, 7);
                videoLoadCoroutine8.scope = obj;
                return videoLoadCoroutine8;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The branches are identical: cast the two arguments, build the bound copy, and start its
        // body once with Unit as the resumed value.
        switch (this.mode) {
            case 0:
                return ((VideoLoadCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((VideoLoadCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((VideoLoadCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((VideoLoadCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((VideoLoadCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((VideoLoadCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((VideoLoadCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((VideoLoadCoroutine) create((b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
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
        e0_2.G(coroutineScope, mj.q_2.a, null, new VideoListUpdater(this.fragment, null, this.mode), 2);
        // Whatever the launch call returns is dropped, and Unit comes back straight away instead
        // of the suspended marker.
        return Unit.INSTANCE;
    }
}
