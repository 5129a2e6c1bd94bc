/*
 * Holds a Ca, a boolean and a String, and when run passes all three, in that order, to Ca.a for
 * opcode 0 or to Ca.b for any other opcode.
 */
package app.dispatch;

import com.inmobi.media.Ca;

public final class CaBooleanStringRunnable implements Runnable {
    public final boolean flag;
    public final int opcode;
    public final Ca owner;
    public final String text;

    public CaBooleanStringRunnable(Ca ca, boolean flag, String str, int i) {
        opcode = i;
        owner = ca;
        this.flag = flag;
        text = str;
    }

    @Override
    public final void run() {
        boolean value;
        String str;
        // Only opcode 0 reaches Ca.a; 1, 2 or a negative value all go to Ca.b with the same flag
        // and text.
        switch (opcode) {
            case 0:
                value = flag;
                str = text;
                Ca.a(owner, value, str);
                return;
            default:
                value = flag;
                str = text;
                Ca.b(owner, value, str);
                return;
        }
    }
}
