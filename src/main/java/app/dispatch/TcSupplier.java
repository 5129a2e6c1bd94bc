/*
 * Function0 that applies one of five Tc static methods to the stored source and returns the
 * result.
 */
package app.dispatch;

import com.inmobi.media.Tc;

import kotlin.jvm.functions.Function0;

public final class TcSupplier implements Function0 {
    public final int caseIndex;
    public final Tc source;


    public TcSupplier(Tc tc, int i) {
        this.caseIndex = i;
        this.source = tc;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 3 call c, e, b and a in that order, and any other index calls d.
        return switch (caseIndex) {
            case 0 -> Tc.c(source);
            case 1 -> Tc.e(source);
            case 2 -> Tc.b(source);
            case 3 -> Tc.a(source);
            default -> Tc.d(source);
        };
    }
}
