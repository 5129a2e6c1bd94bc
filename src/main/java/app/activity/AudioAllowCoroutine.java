/*
 * Coroutine body that passes false to the stored block, writes an info log, and, outside the first
 * session, tags the audio allow click for analytics. The body has no suspension point, so one call
 * runs it to the end.
 */
package app.activity;

import app.analytics.Analytics;
import app.core.AppComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart;

public final class AudioAllowCoroutine extends qi.i_2 implements Function2 {

    @Override
    public final Object invokeSuspend(Object param) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(param);
        // The block always receives false, and it runs before any logging.
        this.block.invoke(false);
        analytics.AnalyticsLog appComponent = Analytics.instance;
        Object[] objArr = new Object[0];
        AppComponent.logInfo(objArr);
        if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
            appComponent.setThreadTag("fo_audio_dAllow_click");
            AppComponent.logError();
        }
        return Unit.INSTANCE;
    }
    final Function1 block;
    @Override
    public final oi.a_2 create(Object obj, oi.a_2 continuation) {
        // create returns a new instance for each start; only the block is shared between them.
        return new AudioAllowCoroutine(this.block, continuation);
    }


    public AudioAllowCoroutine(Function1 block, oi.a_2 continuation) {
        super(2, continuation);
        this.block = block;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds the instance bound to the given continuation and runs its body at once
        // with Unit.
        return ((AudioAllowCoroutine) create((ij.b0_2) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
