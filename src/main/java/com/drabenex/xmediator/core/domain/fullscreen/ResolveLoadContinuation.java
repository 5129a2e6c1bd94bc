/*
 * Holds the suspended state of FullscreenAd2.resolveLoad between resumptions. On resumption it
 * stores the incoming result, sets the top bit of label and calls resolveLoad again with this
 * object as its continuation, so that call can pick up where it left off.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.fullscreen.Fullscreen", f = "Fullscreen.kt", l = {339}, m = "resolveLoad")
public final class ResolveLoadContinuation extends qi.c {
    public FullscreenAd2 instance;
    public int label;
    public final FullscreenAd2 outer;
    public Object result;

    public ResolveLoadContinuation(FullscreenAd2 fullscreen, qi.c continuation) {
        super(continuation);
        this.outer = fullscreen;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FullscreenAd2.resolveLoad(this.outer, null, this);
    }
}
