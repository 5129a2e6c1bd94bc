/*
 * Runs Uk.a for opcode 0, Uk.c for 1 and Uk.b for any other value, passing the stored Uk as the
 * only argument.
 */
package app.dispatch;

import com.inmobi.media.Uk;

public final class UkActionRunnable implements Runnable {
    public final int opcode;
    public final Uk owner;

    public UkActionRunnable(Uk uk, int i) {
        opcode = i;
        owner = uk;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                Uk.a(owner);
                return;
            case 1:
                Uk.c(owner);
                return;
            default:
                Uk.b(owner);
                return;
        }
    }
}
