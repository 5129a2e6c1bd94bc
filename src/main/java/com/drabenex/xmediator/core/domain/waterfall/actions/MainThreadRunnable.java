package com.drabenex.xmediator.core.domain.waterfall.actions;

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
        // Selector 0 calls the function directly on whatever thread runs this Runnable.
        switch (this.selector) {
            case 0:
                MainThreadUtil.runFunction(this.function);
                return;
            default:
                // Other selectors went to other SDKs' handlers; nothing in the tree creates them.
                throw new IllegalArgumentException("Unknown selector " + this.selector);
        }
    }
}
