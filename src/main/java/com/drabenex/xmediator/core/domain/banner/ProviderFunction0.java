/*
 * Defers building one of BannerShowListener's log messages until invoke is called, with id picking
 * which message.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlin.jvm.functions.Function0;

// Supplies one of the listener's messages, chosen by id.
public final class ProviderFunction0 implements Function0 {

    public final int id;

    public final BannerShowListener listener;

    public ProviderFunction0(BannerShowListener listener, int i) {
        this.id = i;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return BannerShowListener.clickedMessage(this.listener);
            // Every id other than 0, including negative ones, returns the network impression
            // message.
            default:
                return BannerShowListener.networkImpressionMessage(this.listener);
        }
    }
}
