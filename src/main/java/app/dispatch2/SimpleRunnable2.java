/*
 * Runnable that hands a stored pa0 to a gk3 when run: c for kind 0 and d for every other kind.
 * MultiTaskRunnable also calls gk3, but with sk3, Exception or String arguments.
 */
package app.dispatch2;

import yads.gk3;
import yads.pa0;

public final class SimpleRunnable2 implements Runnable {
    public final int kind;
    public final gk3 target;
    public final pa0 arg;
    public SimpleRunnable2(gk3 target, pa0 arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                pa0 runnable = arg; gk3 callback = target; callback.c(runnable);
            }
            break;
            default: {
                pa0 runnable = arg; gk3 callback = target; callback.d(runnable);
            }
            break;
        }
    }
}
