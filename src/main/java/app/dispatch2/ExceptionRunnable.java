/*
 * Wraps a cl_2 target and an Exception as a Runnable; run passes the exception to d for kind 0 and
 * to c for every other kind, which is the reverse of how ResultRunnable maps the same method
 * names.
 */
package app.dispatch2;

import yads.cl_2;

public final class ExceptionRunnable implements Runnable {
    public final int kind;
    public final cl_2 target;
    public final Exception error;
    public ExceptionRunnable(cl_2 target, Exception error, int kind) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                cl_2 monitor = target; monitor.d(error);
            }
            break;
            default: {
                cl_2 monitor = target; monitor.c(error);
            }
            break;
        }
    }
}
