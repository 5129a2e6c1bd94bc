/*
 * A Kotlin Function0 whose invoke returns the result of one of eight static Ce calls on the stored
 * Ce, so the value is computed only when invoke is called.
 */
package app.dispatch;

import com.inmobi.media.Ce;

import kotlin.jvm.functions.Function0;

public final class CeSupplier implements Function0 {
    public final int opcode;
    public final Ce owner;

    public CeSupplier(Ce ce, int i) {
        opcode = i;
        owner = ce;
    }

    @Override
    public final Object invoke() {
        // 0 goes to g, 1 to c, 2 to e, 3 to h, 4 to b, 5 to a, 6 to f and anything else to d; each
        // result is returned unchanged as an Object.
        switch (opcode) {
            case 0:
                return Ce.g(owner);
            case 1:
                return Ce.c(owner);
            case 2:
                return Ce.e(owner);
            case 3:
                return Ce.h(owner);
            case 4:
                return Ce.b(owner);
            case 5:
                return Ce.a(owner);
            case 6:
                return Ce.f(owner);
            default:
                return Ce.d(owner);
        }
    }
}
