/*
 * Passes the stored Ca and String to Ca.a when the opcode is 0, to Ca.c when it is 1, and to Ca.b
 * for any other opcode, on whatever thread runs it.
 */
package app.dispatch;

import com.inmobi.media.Ca;

public final class CaSingleStringRunnable implements Runnable {
    public final int opcode;
    public final Ca owner;
    public final String text;

    public CaSingleStringRunnable(Ca ca, String str, int i) {
        opcode = i;
        owner = ca;
        text = str;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                Ca.a(owner, text);
                return;
            case 1:
                Ca.c(owner, text);
                return;
            default:
                Ca.b(owner, text);
                return;
        }
    }
}
