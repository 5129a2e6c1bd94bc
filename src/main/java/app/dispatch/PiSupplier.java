/*
 * Function0 that returns pi_2.c(source) for index 0 and pi_2.b(source) otherwise. Its constructor
 * takes the index before the source.
 */
package app.dispatch;

import com.inmobi.media.pi_2;

import kotlin.jvm.functions.Function0;

public final class PiSupplier implements Function0 {
    public final int caseIndex;
    public final pi_2 source;


    public PiSupplier(int i, pi_2 pi) {
        this.caseIndex = i;
        this.source = pi;
    }

    @Override
    public final Object invoke() {
        return switch (caseIndex) {
            case 0 -> pi_2.c(source);
            default -> pi_2.b(source);
        };
    }
}
