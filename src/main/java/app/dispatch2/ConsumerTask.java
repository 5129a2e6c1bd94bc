/*
 * Action that binds one Holder to one of nine static Dispatcher methods, chosen by kind, and calls
 * it with the RenderListener passed to invoke. Kinds 0 to 7 each map to their own method: deliver,
 * forward, relay, publish, emit, post, send and report. Kind 8 and any other value fall through to
 * signal. The holder and kind are fixed at construction, so one instance always makes the same
 * call.
 */
package app.dispatch2;

import yads.Dispatcher;
import yads.Holder;
import yads.RenderListener;
import yads.Action;

public final class ConsumerTask implements Action {
    public final int kind;
    public final Holder target;

    public ConsumerTask(Holder holder, int i) {
        this.kind = i;
        this.target = holder;
    }

    @Override // yads.Action
    public final void invoke(Object obj) {
        int i = this.kind;
        Holder holder = this.target;
        // The argument must be a RenderListener; anything else throws ClassCastException before
        // the switch runs.
        RenderListener listener = (RenderListener) obj;
        switch (i) {
            case 0:
                Dispatcher.deliver(holder, listener);
                return;
            case 1:
                Dispatcher.forward(holder, listener);
                return;
            case 2:
                Dispatcher.relay(holder, listener);
                return;
            case 3:
                Dispatcher.publish(holder, listener);
                return;
            case 4:
                Dispatcher.emit(holder, listener);
                return;
            case 5:
                Dispatcher.post(holder, listener);
                return;
            case 6:
                Dispatcher.send(holder, listener);
                return;
            case 7:
                Dispatcher.report(holder, listener);
                return;
            // This branch catches every kind outside 0 to 7, including negative values.
            default:
                Dispatcher.signal(holder, listener);
                return;
        }
    }
}
