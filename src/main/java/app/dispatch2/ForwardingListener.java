/*
 * Adapter that exposes one Dispatcher through three callback interfaces, turning each callback
 * into a single call on that delegate. onEvents calls dispatchEvents and forwardEvent calls
 * forwardEvent. invoke calls notifyListener. The delegate is the only state.
 */
package app.dispatch2;

import yads.Dispatcher;
import yads.ForwardEvent;
import yads.ForwardingTarget;
import yads.EventArg;
import yads.RenderListener;
import yads.Action;
import yads.ListenerWithEvent;

public final class ForwardingListener implements ListenerWithEvent, ForwardingTarget, Action {
    public final Dispatcher delegate;

    public ForwardingListener(Dispatcher dispatcher) {
        this.delegate = dispatcher;
    }

    @Override
    public final void onEvents(Object obj, EventArg eventArg) {
        // The untyped first argument is cast to RenderListener, so other types throw
        // ClassCastException here.
        this.delegate.dispatchEvents((RenderListener) obj, eventArg);
    }

    public final void forwardEvent(ForwardEvent event) {
        this.delegate.forwardEvent(event);
    }

    @Override // yads.Action
    public final void invoke(Object obj) {
        this.delegate.notifyListener((RenderListener) obj);
    }
}
