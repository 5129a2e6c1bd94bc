/*
 * A Function0 over a stored xj_2: invoke calls the xj_2 static method chosen by the opcode and
 * returns whatever it gives, so nineteen different methods are reached through this one class.
 */
package app.dispatch;

import com.inmobi.media.xj_2;

import kotlin.jvm.functions.Function0;

public final class XjSupplier implements Function0 {
    public final int opcode;
    public final xj_2 owner;

    public XjSupplier(xj_2 xj, int i) {
        opcode = i;
        owner = xj;
    }

    @Override
    public final Object invoke() {
        // 0 and 1 go to a and b, 2 to 9 go to l through s, and 10 to 17 go to c through j; 18 and
        // any value outside 0 to 17, negative ones included, go to k.
        switch (opcode) {
            case 0:
                return xj_2.a(owner);
            case 1:
                return xj_2.b(owner);
            case 2:
                return xj_2.l(owner);
            case 3:
                return xj_2.m(owner);
            case 4:
                return xj_2.n(owner);
            case 5:
                return xj_2.o(owner);
            case 6:
                return xj_2.p(owner);
            case 7:
                return xj_2.q(owner);
            case 8:
                return xj_2.r(owner);
            case 9:
                return xj_2.s(owner);
            case 10:
                return xj_2.c(owner);
            case 11:
                return xj_2.d(owner);
            case 12:
                return xj_2.e(owner);
            case 13:
                return xj_2.f(owner);
            case 14:
                return xj_2.g(owner);
            case 15:
                return xj_2.h(owner);
            case 16:
                return xj_2.i(owner);
            case 17:
                return xj_2.j(owner);
            default:
                return xj_2.k(owner);
        }
    }
}
