/*
 * Action that carries a Target and an Exception and passes them, with the Event given to invoke,
 * to one of four AsyncDispatcher error methods. Kind 0 delivers, 1 forwards and 2 relays. Any
 * other value reports the error.
 */
package app.dispatch2;

import yads.Event;
import yads.AsyncDispatcher;
import yads.Action;
import yads.Target;

public final class ExceptionConsumer implements Action {
    public final int kind;
    public final Target listener;
    public final Exception value;

    public ExceptionConsumer(Target target, Exception exc, int i) {
        this.kind = i;
        this.listener = target;
        this.value = exc;
    }

    @Override // yads.Action
    public final void invoke(Object obj) {
        int i = this.kind;
        Target target = this.listener;
        Exception exc = this.value;
        // The cast runs before the switch, so a wrong argument type fails even for the default
        // branch.
        Event event = (Event) obj;
        switch (i) {
            case 0:
                AsyncDispatcher.deliverError(target, exc, event);
                return;
            case 1:
                AsyncDispatcher.forwardError(target, exc, event);
                return;
            case 2:
                AsyncDispatcher.relayError(target, exc, event);
                return;
            // Kind 3 and every value outside 0 to 2 reach reportError.
            default:
                AsyncDispatcher.reportError(target, exc, event);
                return;
        }
    }
}
