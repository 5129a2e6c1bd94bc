/*
 * Listener action and iteration callback whose two entry points only treat their argument as an
 * AdCallback. handle casts the value and leaves it unused. invoke branches on the position chosen
 * at construction, but every branch makes the same getClass call, so the outcome does not depend
 * on position. A value of another type throws ClassCastException in either method. A null value
 * passes handle but throws NullPointerException in invoke.
 */
package app.listeners;

import events.EventFlags;
import events.IterationCallback;
import events.ListenerAction;

public final class ActionHandler implements ListenerAction, IterationCallback {
    /**
     * Set once at construction and selects the branch in invoke, though every branch behaves
     * alike.
     */
    public final int position;

    public ActionHandler(int position) {
        this.position = position;
    }

    @Override
    public void handle(Object value, EventFlags flags) {
        // A plain cast: a non-AdCallback throws ClassCastException, while null passes because it
        // is never dereferenced here.
        AdCallback callback = (AdCallback) value;
    }

    @Override
    public void invoke(Object value) {
        // The cast happens before the switch, so a mistyped value fails regardless of position.
        AdCallback callback = (AdCallback) value;
        // Every action only checks the listener for null.
        switch (position) {
            case 0: callback.getClass(); return;
            case 1: callback.getClass(); return;
            case 2: callback.getClass(); return;
            case 3: callback.getClass(); return;
            case 4: callback.getClass(); return;
            case 5: callback.getClass(); return;
            case 6: callback.getClass(); return;
            case 7: callback.getClass(); return;
            case 8: callback.getClass(); return;
            case 9: callback.getClass(); return;
            case 10: callback.getClass(); return;
            case 11: callback.getClass(); return;
            case 12: callback.getClass(); return;
            case 13: callback.getClass(); return;
            case 15: callback.getClass(); return;
            case 16: callback.getClass(); return;
            case 17: callback.getClass(); return;
            case 18: callback.getClass(); return;
            case 19: callback.getClass(); return;
            case 20: callback.getClass(); return;
            case 21: callback.getClass(); return;
            case 22: callback.getClass(); return;
            case 23: callback.getClass(); return;
            case 24: callback.getClass(); return;
            case 25: callback.getClass(); return;
            case 26: callback.getClass(); return;
            case 27: callback.getClass(); return;
            case 28: callback.getClass(); return;
            // Position 14 and any value above 28 land here, with the same effect as the listed
            // cases.
            default: callback.getClass(); return;
        }
    }
}
