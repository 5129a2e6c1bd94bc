package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.ogury.ad.internal.zi_2;
import com.vungle.ads.internal.util.ThreadUtil;
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier;
import com.yandex.div.histogram.DefaultTaskExecutor;
import com.yandex.div.internal.util.UiThreadHandler;

import kotlin.jvm.functions.Function0;

/**
 * Runs a function through one of several handlers chosen by selector.
 */
public final class MainThreadRunnable implements Runnable {
    public final int selector;
    public final Function0 function;

    public MainThreadRunnable(Function0 function, int selector) {
        this.selector = selector;
        this.function = function;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 calls the function directly on whatever thread runs this Runnable. Values 1
        // to 5 go to their listed handlers, and any other value goes to the last one.
        switch (this.selector) {
            case 0:
                MainThreadUtil.runFunction(this.function);
                return;
            case 1:
                ThreadUtil.b(this.function);
                return;
            case 2:
                ThreadUtil.a(this.function);
                return;
            case 3:
                FullscreenEventNotifier.invokeFunction(this.function);
                return;
            case 4:
                DefaultTaskExecutor.a(this.function);
                return;
            case 5:
                UiThreadHandler.a(this.function);
                return;
            default:
                zi_2.a(this.function);
                return;
        }
    }
}
