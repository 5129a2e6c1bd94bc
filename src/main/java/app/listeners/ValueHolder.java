/*
 * Pairs an int value with a position, and the position selects behaviour in both roles. As a lazy
 * value, get picks one of five factory calls. As a listener action, position 0 records the value
 * as a discontinuity reason on a DialogCallback. Any other position forwards the value to a
 * PlayerListener as the new repeat mode.
 */
package app.listeners;

import events.ListenerAction;

import io.bidmachine.nativead.view.MediaView$startVideoVisibilityCheckerTimer$1;
import io.bidmachine.tracking.EventTrackerImpl;
import io.bidmachine.utils.lazy.LazyValue;

import serialization.view.PlayerListener;
import serialization.view.PlayerPosition;

public final class ValueHolder implements ListenerAction, LazyValue {
    public final int position;
    public final int value;

    /**
     * Argument order is value first, then position, the reverse of the field declarations.
     */
    public ValueHolder(int value, int position) {
        this.position = position;
        this.value = value;
    }

    @Override
    public Object get() {
        // Position 0 and anything above 4 use EventTrackerImpl.a; positions 1 to 4 each map to one
        // of the four MediaView calls.
        switch (position) {
            case 1:
                return MediaView$startVideoVisibilityCheckerTimer$1.e(value);
            case 2:
                return MediaView$startVideoVisibilityCheckerTimer$1.d(value);
            case 3:
                return MediaView$startVideoVisibilityCheckerTimer$1.c(value);
            case 4:
                return MediaView$startVideoVisibilityCheckerTimer$1.f(value);
            default:
                return EventTrackerImpl.a(value);
        }
    }

    @Override
    public void invoke(Object target) {
        switch (position) {
            case 0:
                {
                    AdCallback callback = (AdCallback) target;
                    callback.getClass();
                    // The target must be a DialogCallback, not just any AdCallback, or this cast
                    // throws ClassCastException.
                    DialogCallback dialogCallback = (DialogCallback) callback;
                    int value = this.value;
                    // Only reason 1 sets the pending flag, and nothing here clears it. So a true
                    // left by reason 1 survives a later reason 2, while the reason field itself is
                    // always overwritten.
                    if (value == 1) {
                        dialogCallback.pendingDiscontinuity = true;
                    }
                    dialogCallback.discontinuityReason = value;
                    return;
                }
            default:
                {
                    int value = this.value;
                    ((PlayerListener) target).onRepeatModeChanged(value);
                    return;
                }
        }
    }

    /**
     * Fixes position at 0, so invoke takes the discontinuity path and get uses the default call.
     */
    public ValueHolder(PlaybackState state, int value, PlayerPosition oldPosition, PlayerPosition newPosition) {
        position = 0;
        this.value = value;
    }
}
