/*
 * Formats a failed-load log line from a LoadAdError when invoked; every id gives
 * "#onAdFailedToLoad. Error: " followed by the error's message.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;

public final class LoadFailedMessage implements Function0 {
    public final int id;
    /**
     * The error is read only inside invoke, so a null error fails there rather than at
     * construction.
     */
    public final LoadAdError error;

    public LoadFailedMessage(LoadAdError loadAdError, int i) {
        this.id = i;
        this.error = loadAdError;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return "#onAdFailedToLoad. Error: " + this.error.getMessage();
            default:
                return "#onAdFailedToLoad. Error: " + this.error.getMessage();
        }
    }
}
