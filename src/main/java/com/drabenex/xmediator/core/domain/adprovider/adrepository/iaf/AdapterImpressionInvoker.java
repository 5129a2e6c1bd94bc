/*
 * Defers building an impression message for one AdapterImpressionInfo until the Function0 is
 * invoked, and mode picks which of two builders receives that info.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;

import kotlin.jvm.functions.Function0;

public final class AdapterImpressionInvoker implements Function0 {
    public final int mode;
    public final AdapterImpressionInfo info;

    public AdapterImpressionInvoker(AdapterImpressionInfo info, int mode) {
        this.mode = mode;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // Only mode 0 selects FullscreenAdNotifier; every other value goes to the
        // IafFullscreenLoadable sub-ad-network builder.
        switch (mode) {
            case 0:
                return FullscreenAdNotifier.impressionMessage(info);
            default:
                return IafFullscreenLoadable.subAdNetworkImpressionMessage(info);
        }
    }
}
