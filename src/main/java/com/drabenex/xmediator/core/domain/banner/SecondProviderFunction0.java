/*
 * Defers building one of Timer2's state messages until invoke is called, with id choosing paused,
 * resumed, stopped or triggering.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlin.jvm.functions.Function0;

// Supplies one of the timer's messages, chosen by id.
public final class SecondProviderFunction0 implements Function0 {

    public final int id;

    public final Timer2 timer;

    public SecondProviderFunction0(Timer2 timer, int i) {
        this.id = i;
        this.timer = timer;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return Timer2.pausedMessage(this.timer);
            case 1:
                return Timer2.resumedMessage(this.timer);
            case 2:
                return Timer2.stoppedMessage(this.timer);
            // Ids of 3 and above, and negative ids, all return the triggering message.
            default:
                return Timer2.Trigger.triggeringMessage(this.timer);
        }
    }
}
