/*
 * Defers building one of RefreshTimer's state messages until invoke is called, with id choosing
 * paused, resumed, stopped or triggering.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlin.jvm.functions.Function0;

// Supplies one of the refresh timer's messages, chosen by id.
public final class SelectorFunction0 implements Function0 {

    public final int id;

    public final RefreshTimer timer;

    public SelectorFunction0(RefreshTimer timer, int i) {
        this.id = i;
        this.timer = timer;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return RefreshTimer.pausedMessage(this.timer);
            case 1:
                return RefreshTimer.resumedMessage(this.timer);
            case 2:
                return RefreshTimer.stoppedMessage(this.timer);
            // Ids of 3 and above, and negative ids, all fall through to the triggering message.
            default:
                return RefreshTimer.Trigger.triggeringMessage(this.timer);
        }
    }
}
