/*
 * Captures a Ca and two strings, and when run calls one of six static Ca methods with them in the
 * order owner, first, second; the opcode picks the method.
 */
package app.dispatch;

import com.inmobi.media.Ca;

public final class CaPairStringRunnable implements Runnable {
    public final String first;
    public final int opcode;
    public final Ca owner;
    public final String second;

    /**
     * The int comes last but is stored as the opcode, and the strings keep their order, so str
     * always arrives as the second argument of the call and str2 as the third.
     */
    public CaPairStringRunnable(Ca ca, String str, String str2, int i) {
        opcode = i;
        owner = ca;
        first = str;
        second = str2;
    }

    @Override
    public final void run() {
        String str;
        String str2;
        // Opcode 0 maps to e, 1 to c, 2 to f, 3 to b and 4 to a; every other value, 5 and above or
        // negative, runs d.
        switch (opcode) {
            case 0:
                str = first;
                str2 = second;
                Ca.e(owner, str, str2);
                return;
            case 1:
                str = first;
                str2 = second;
                Ca.c(owner, str, str2);
                return;
            case 2:
                str = first;
                str2 = second;
                Ca.f(owner, str, str2);
                return;
            case 3:
                str = first;
                str2 = second;
                Ca.b(owner, str, str2);
                return;
            case 4:
                str = first;
                str2 = second;
                Ca.a(owner, str, str2);
                return;
            default:
                str = first;
                str2 = second;
                Ca.d(owner, str, str2);
                return;
        }
    }
}
