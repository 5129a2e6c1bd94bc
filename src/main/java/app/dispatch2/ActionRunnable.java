/*
 * Runnable that defers one static Handler call on a stored handler, chosen by kind. Kind 0 calls
 * prepare and kind 1 calls execute. Every other value, negatives included, calls complete.
 */
package app.dispatch2;

import yads.Handler;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Handler target;

    public ActionRunnable(Handler handler, int i) {
        this.kind = i;
        this.target = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Handler handler = this.target;
        // Each branch returns at once, so only one of the three calls runs per run().
        switch (i) {
            case 0:
                Handler.prepare(handler);
                return;
            case 1:
                Handler.execute(handler);
                return;
            default:
                Handler.complete(handler);
                return;
        }
    }
}
