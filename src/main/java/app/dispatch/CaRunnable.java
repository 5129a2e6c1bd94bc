/*
 * Runs one of three Ca calls whose only argument is the stored Ca: b for opcode 0, a for 1 and c
 * for any other value.
 */
package app.dispatch;

import com.inmobi.media.Ca;

public final class CaRunnable implements Runnable {
    public final int opcode;
    public final Ca owner;

    public CaRunnable(Ca ca, int i) {
        opcode = i;
        owner = ca;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                Ca.b(owner);
                return;
            case 1:
                Ca.a(owner);
                return;
            default:
                Ca.c(owner);
                return;
        }
    }
}
