/*
 * Action that binds a Target, a Spec and a ValueHolder and passes all three, with the Event given
 * to invoke, to AsyncDispatcher. Kind 0 delivers, kind 1 forwards, and any other value reports.
 */
package app.dispatch2;

import yads.Event;
import yads.AsyncDispatcher;
import yads.Action;
import yads.Spec;
import yads.Target;
import yads.ValueHolder;

public final class TripleConsumer implements Action {
    public final int kind;
    public final Target listener;
    public final ValueHolder params;
    public final Spec source;

    /**
     * The parameters are target, spec, holder, kind. Spec is stored in source and the holder in
     * params.
     */
    public TripleConsumer(Target target, Spec spec, ValueHolder valueHolder, int i) {
        this.kind = i;
        this.listener = target;
        this.source = spec;
        this.params = valueHolder;
    }

    @Override // yads.Action
    public final void invoke(Object obj) {
        int i = this.kind;
        Target target = this.listener;
        Spec spec = this.source;
        ValueHolder valueHolder = this.params;
        // The Event cast precedes the switch, so every kind requires an Event argument.
        Event event = (Event) obj;
        switch (i) {
            case 0:
                AsyncDispatcher.deliverSpec(target, spec, valueHolder, event);
                return;
            case 1:
                AsyncDispatcher.forwardSpec(target, spec, valueHolder, event);
                return;
            // Kind 2 and every value outside 0 and 1 reach reportSpec.
            default:
                AsyncDispatcher.reportSpec(target, spec, valueHolder, event);
                return;
        }
    }
}
