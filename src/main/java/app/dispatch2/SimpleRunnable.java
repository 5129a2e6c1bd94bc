/*
 * Runnable that passes a stored Runners and Arg to one static Runners method. Kind 0 calls execute
 * and any other kind calls complete. Both references are fixed at construction, so every run()
 * repeats the same call.
 */
package app.dispatch2;

import yads.Arg;
import yads.Runners;

public final class SimpleRunnable implements Runnable {
    public final Arg argument;
    public final int kind;
    public final Runners target;

    public SimpleRunnable(Runners runners, Arg arg, int i) {
        this.kind = i;
        this.target = runners;
        this.argument = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Runners runners = this.target;
        Arg arg = this.argument;
        // Only 0 selects execute; 1, negatives and all other values select complete.
        switch (i) {
            case 0:
                Runners.execute(runners, arg);
                return;
            default:
                Runners.complete(runners, arg);
                return;
        }
    }
}
