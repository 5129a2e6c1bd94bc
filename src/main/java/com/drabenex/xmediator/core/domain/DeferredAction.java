package com.drabenex.xmediator.core.domain;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Function0 that forwards the captured function and service to one of two handlers selected by kind. */
public final class DeferredAction implements Function0<Object>
{
    public final int kind;
    public final Function1 fn;
    public final GlobalSemaphoreServiceDefault completion;

    /**
     * Kind is the last argument here, although it is the first field.
     */
    public DeferredAction(Function1 fn, GlobalSemaphoreServiceDefault completion, int kind)
    {
        this.kind = kind;
        this.fn = fn;
        this.completion = completion;
    }

    @Override
    public Object invoke()
    {
        // Kind 0 calls a and any other value calls b. Both receive the same captured function and
        // service, unchanged.
        switch (kind)
        {
            case 0: return GlobalSemaphoreServiceDefault.a(fn, completion);
            default: return GlobalSemaphoreServiceDefault.b(fn, completion);
        }
    }
}
