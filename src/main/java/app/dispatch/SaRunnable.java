/*
 * Runs sa_2.a for opcode 0, sa_2.b for 1 and sa_2.c for any other value, each with only the stored
 * sa_2 as argument.
 */
package app.dispatch;

import com.inmobi.media.sa_2;

public final class SaRunnable implements Runnable {
    public final int opcode;
    public final sa_2 owner;

    public SaRunnable(sa_2 sa, int i) {
        opcode = i;
        owner = sa;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                sa_2.a(owner);
                return;
            case 1:
                sa_2.b(owner);
                return;
            default:
                sa_2.c(owner);
                return;
        }
    }
}
