/*
 * Bundles an AdapterLoaderDefault and a WaterfallInstanceResolutionInfo with a selector, so one
 * Function0 type can produce any of five messages when invoked. Selectors 0 to 3 choose load
 * start, timeout fallback, init fallback and timeout, in that order. Each branch passes both the
 * loader and the info.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import kotlin.jvm.functions.Function0;

public final class AdapterLoaderInvoker implements Function0 {
    public final int selector;
    public final AdapterLoaderDefault loader;
    public final WaterfallInstanceResolutionInfo info;

    public AdapterLoaderInvoker(AdapterLoaderDefault loader, WaterfallInstanceResolutionInfo info, int selector) {
        this.selector = selector;
        this.loader = loader;
        this.info = info;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AdapterLoaderDefault.loadStartLogMessage(this.loader, this.info);
            case 1:
                return AdapterLoaderDefault.timeoutFallbackLogMessage(this.loader, this.info);
            case 2:
                return AdapterLoaderDefault.initFallbackLogMessage(this.loader, this.info);
            case 3:
                return AdapterLoaderDefault.timeoutLogMessage(this.loader, this.info);
            // Any selector outside 0 to 3, such as 4 or -1, ends here and produces the init retry
            // message.
            default:
                return AdapterLoaderDefault.initRetryLogMessage(this.loader, this.info);
        }
    }
}
