/*
 * Runnable that calls one no-argument method on the stored fl2 when run: g for kind 0, e for kind
 * 1 and f for any other kind.
 */
package app.dispatch2;

import yads.fl2;

public final class LifecycleRunnable implements Runnable {
    public final int kind;
    public final fl2 target;
    /**
     * Kind is fixed here, so each instance makes the same call every time it runs.
     */
    public LifecycleRunnable(fl2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                fl2 lifecycle = target; lifecycle.g();
            }
            break;
            case 1: {
                fl2 lifecycle = target; lifecycle.e();
            }
            break;
            default: {
                fl2 lifecycle = target; lifecycle.f();
            }
            break;
        }
    }
}
