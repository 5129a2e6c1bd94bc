/*
 * Defers building a message from two captured objects and a long until invoke runs. The objects
 * are stored as Object, so each branch casts them to the types its builder expects.
 */
package com.drabenex.xmediator.core.domain.initialization;

import android.content.Context;

import com.drabenex.xmediator.core.api.entities.NetworkInitResult;
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidActions;
import com.inmobi.media.t9_2;

import kotlin.jvm.functions.Function0;

// Shared body for several lambdas over two objects and a time value; kind picks the one to run.
public final class TimedInitSupplier implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final long time;

    public TimedInitSupplier(Object first, Object second, long time, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.time = time;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs a NetworkInitResult and an SdkInitializer, and kind 1 a PrebidActions and a
        // NetworkConfig. Every other kind needs a t9_2 and an Android Context. A pair of the wrong
        // types throws ClassCastException at the cast.
        switch (kind) {
            case 0:
                return SdkInitializer.networkInitResultMessage((NetworkInitResult) first, (SdkInitializer) second, time);
            case 1:
                return PrebidActions.networkConfigMessage((PrebidActions) first, (NetworkConfig) second, time);
            default:
                return com.inmobi.media.q_2.a((t9_2) first, (Context) second, time);
        }
    }
}
