/*
 * Defers turning one captured int into a message until invoke runs; kind picks which formatter
 * receives that int.
 */
package com.drabenex.xmediator.core.domain.initialization;

import kotlin.jvm.functions.Function0;

// Shared body for several small lambdas over one int; kind picks the one to run.
public final class InitConstantSupplier implements Function0 {
    public final int kind;
    public final int value;

    public InitConstantSupplier(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kind 0 formats through SdkInitialization. Kinds 1 to 3 pass the value and a fixed
        // prefix, such as "failedToReceiveAd errorCode: ", to one helper. Kind 4 goes to one
        // function elsewhere, and every other value to another.
        switch (kind) {
            case 0:
                return SdkInitialization.statusCodeMessage(value);
            case 1:
                return ah.g.h(value, "failedToReceiveAd errorCode: ");
            case 2:
                return ah.g.h(value, "Rewarded failedToReceiveAd errorCode: ");
            case 3:
                return ah.g.h(value, "Rewarded validationRequestFailed: ");
            case 4:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b.a(value);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.c.a(value);
        }
    }
}
