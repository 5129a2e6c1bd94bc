/*
 * Runs a static qa_2 call on the stored qa_2: a for opcode 0, b for 1, c for 2 and e for any other
 * value.
 */
package app.dispatch;

import com.inmobi.media.qa_2;

public final class QaActionRunnable implements Runnable {
    public final int opcode;
    public final qa_2 owner;

    public QaActionRunnable(qa_2 qa, int i) {
        opcode = i;
        owner = qa;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                qa_2.a(owner);
                return;
            case 1:
                qa_2.b(owner);
                return;
            case 2:
                qa_2.c(owner);
                return;
            default:
                qa_2.e(owner);
                return;
        }
    }
}
