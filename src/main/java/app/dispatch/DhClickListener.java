/*
 * Forwards each click, with the clicked View and the stored Function1, to a static helper chosen
 * by the opcode: one of eight dh methods, or q90.a from the yads package.
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.dh;

import kotlin.jvm.functions.Function1;

import yads.q90;

public final class DhClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final int opcode;

    public DhClickListener(Function1 function1, int i) {
        opcode = i;
        callback = function1;
    }

    @Override
    public final void onClick(View v) {
        // Opcodes 0 to 7 pick dh.a through dh.h in letter order; only the default branch leaves
        // dh, so 8, 9 or a negative opcode all end in q90.a.
        switch (opcode) {
            case 0:
                dh.a(callback, v);
                return;
            case 1:
                dh.b(callback, v);
                return;
            case 2:
                dh.c(callback, v);
                return;
            case 3:
                dh.d(callback, v);
                return;
            case 4:
                dh.e(callback, v);
                return;
            case 5:
                dh.f(callback, v);
                return;
            case 6:
                dh.g(callback, v);
                return;
            case 7:
                dh.h(callback, v);
                return;
            default:
                q90.a(callback, v);
                return;
        }
    }
}
