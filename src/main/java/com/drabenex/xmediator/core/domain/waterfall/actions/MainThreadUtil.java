/*
 * Offers two ways to run a Function0 and a shared category constant. runFunction calls the
 * function at once on the caller's thread.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import android.os.Handler;
import android.os.Looper;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class MainThreadUtil {
    @NotNull
    public static final String logCategory = "ADAPTER-LOADER";

    public static final void runFunction(Function0 function0) {
        function0.invoke();
    }

    public static final void postToMain(Function0<Unit> function0) {
        // Each call builds a new Handler on the main Looper and posts a selector 0 runnable, so
        // the function runs later on the main thread and this method returns at once.
        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(function0, 0));
    }
}
