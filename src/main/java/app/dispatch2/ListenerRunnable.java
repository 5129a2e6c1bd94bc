/*
 * Runnable that calls one of four pk0 methods with the stored qk0 argument when run. Kind 0
 * selects d, 1 selects c, 2 selects a, and every other kind selects b.
 */
package app.dispatch2;

import yads.pk0;
import yads.qk0;

public final class ListenerRunnable implements Runnable {
    public final int kind;
    public final pk0 target;
    public final qk0 arg;
    /**
     * Both references are held for the life of the runnable and passed unchanged on each run, so
     * running it twice repeats the same call.
     */
    public ListenerRunnable(pk0 target, qk0 arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                qk0 listenerClass = arg; pk0 listener = target; listener.d(listenerClass);
            }
            break;
            case 1: {
                qk0 listenerClass = arg; pk0 listener = target; listener.c(listenerClass);
            }
            break;
            case 2: {
                qk0 listenerClass = arg; pk0 listener = target; listener.a(listenerClass);
            }
            break;
            default: {
                qk0 listenerClass = arg; pk0 listener = target; listener.b(listenerClass);
            }
            break;
        }
    }
}
