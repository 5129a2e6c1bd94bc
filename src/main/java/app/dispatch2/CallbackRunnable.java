/*
 * Runnable that defers one static Resolver call on a stored resolver, chosen by kind. Kind 0 calls
 * prepare and kind 1 calls execute. Any other value, negatives included, calls complete.
 */
package app.dispatch2;

import yads.Resolver;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Resolver target;

    public CallbackRunnable(Resolver resolver, int i) {
        this.kind = i;
        this.target = resolver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Resolver resolver = this.target;
        // Each run() makes exactly one call, and every branch returns right after it.
        switch (i) {
            case 0:
                Resolver.prepare(resolver);
                return;
            case 1:
                Resolver.execute(resolver);
                return;
            default:
                Resolver.complete(resolver);
                return;
        }
    }
}
