/*
 * Function0 that returns U.c(source) for index 0 and U.b(source) for every other index, evaluated
 * again on each invoke.
 */
package app.dispatch;

import com.inmobi.media.U;

import kotlin.jvm.functions.Function0;

public final class USupplier implements Function0 {
    public final int caseIndex;
    public final U source;


    public USupplier(U u, int i) {
        this.caseIndex = i;
        this.source = u;
    }

    @Override
    public final Object invoke() {
        return switch (caseIndex) {
            case 0 -> U.c(source);
            default -> U.b(source);
        };
    }
}
