/*
 * Runs a boolean check on the stored Uc when invoked; the opcode picks which of four classes
 * supplies the static check, and the result is boxed for the Function0 return type.
 */
package app.dispatch;

import com.inmobi.media.Gc;
import com.inmobi.media.R5;
import com.inmobi.media.Uc;
import com.inmobi.media.c3_2;
import com.inmobi.media.sj_2;

import kotlin.jvm.functions.Function0;

public final class UcBooleanSupplier implements Function0 {
    public final int opcode;
    public final Uc owner;

    public UcBooleanSupplier(Uc uc, int i) {
        opcode = i;
        owner = uc;
    }

    @Override
    public final Object invoke() {
        // Opcode 0 uses Gc, 1 uses R5, 2 uses c3_2 and any other value uses sj_2; Boolean.valueOf
        // returns the shared TRUE or FALSE instance.
        switch (opcode) {
            case 0:
                return Boolean.valueOf(Gc.a(owner));
            case 1:
                return Boolean.valueOf(R5.a(owner));
            case 2:
                return Boolean.valueOf(c3_2.a(owner));
            default:
                return Boolean.valueOf(sj_2.a(owner));
        }
    }
}
