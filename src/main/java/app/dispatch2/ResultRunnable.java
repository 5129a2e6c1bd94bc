/*
 * Runnable delivering a stored pa0 to a cl_2 target: kind 0 calls c(result) and any other kind
 * calls d(result). Target and result are fixed at construction, so each run repeats the same call.
 */
package app.dispatch2;

import yads.cl_2;
import yads.pa0;

public final class ResultRunnable implements Runnable {
    public final int kind;
    public final cl_2 target;
    public final pa0 result;
    public ResultRunnable(cl_2 target, pa0 result, int kind) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                cl_2 monitor = target; monitor.c(result);
            }
            break;
            default: {
                cl_2 monitor = target; monitor.d(result);
            }
            break;
        }
    }
}
