/*
 * Reacts to a Throwable for an AdapterInfo owner. The one-argument constructor sets kind 0, which
 * cancels the owner's job. The two-argument constructor sets kind 1, which raises a FAILURE client
 * event. In either case a null argument does nothing and Unit is returned.
 */
package app.config;

import dispatch.CoroutineLauncher;

import engine.EngineConfig;

import events.ClientEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorHandler implements Function1 {
    public final int kind;
    public final AdapterInfo owner;

    public ErrorHandler(AdapterInfo owner) {
        this.kind = 0;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A non-null argument that is not a Throwable throws ClassCastException.
        Throwable error = (Throwable) obj;
        switch (kind) {
            case 0:
                if (error != null) {
                    CoroutineLauncher.cancel(owner.job, null);
                }
                return Unit.INSTANCE;
            default:
                if (error != null) {
                    owner.events.raise(ClientEvents.FAILURE);
                }
                return Unit.INSTANCE;
        }
    }

    // config is accepted but not used
    public ErrorHandler(AdapterInfo owner, EngineConfig config) {
        this.kind = 1;
        this.owner = owner;
    }
}
