/*
 * Wraps a cm_2 as a Kotlin Function0: each invoke calls the cm_2 static method chosen by the
 * opcode and returns its result as an Object, calling that method again on every invoke.
 */
package app.dispatch;

import com.inmobi.media.cm_2;

import kotlin.jvm.functions.Function0;

public final class CmSupplier implements Function0 {
    public final int opcode;
    public final cm_2 owner;

    public CmSupplier(cm_2 cm, int i) {
        opcode = i;
        owner = cm;
    }

    @Override
    public final Object invoke() {
        // Opcodes 0 to 13 map to e, b, j, n, c, k, o, l, m, i, a, f, d and g in that order; 14 and
        // any value outside 0 to 13 reach h.
        switch (opcode) {
            case 0:
                return cm_2.e(owner);
            case 1:
                return cm_2.b(owner);
            case 2:
                return cm_2.j(owner);
            case 3:
                return cm_2.n(owner);
            case 4:
                return cm_2.c(owner);
            case 5:
                return cm_2.k(owner);
            case 6:
                return cm_2.o(owner);
            case 7:
                return cm_2.l(owner);
            case 8:
                return cm_2.m(owner);
            case 9:
                return cm_2.i(owner);
            case 10:
                return cm_2.a(owner);
            case 11:
                return cm_2.f(owner);
            case 12:
                return cm_2.d(owner);
            case 13:
                return cm_2.g(owner);
            default:
                return cm_2.h(owner);
        }
    }
}
