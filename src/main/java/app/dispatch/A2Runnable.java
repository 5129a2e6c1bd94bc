/*
 * Defers one of five static a2_2 calls to whichever thread runs it, choosing the call by the
 * opcode fixed at construction and passing the stored owner.
 */
package app.dispatch;

import com.inmobi.media.a2_2;

public final class A2Runnable implements Runnable {
    public final int opcode;
    public final a2_2 owner;

    public A2Runnable(a2_2 target, int i) {
        opcode = i;
        owner = target;
    }

    @Override
    public final void run() {
        // Opcodes 0 to 3 select a, f, d and c in that order; any other value, such as 4 or -1,
        // falls to b.
        switch (opcode) {
            case 0:
                a2_2.a(owner);
                return;
            case 1:
                a2_2.f(owner);
                return;
            case 2:
                a2_2.d(owner);
                return;
            case 3:
                a2_2.c(owner);
                return;
            default:
                a2_2.b(owner);
                return;
        }
    }
}
