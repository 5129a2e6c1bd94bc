/*
 * Function1 that casts its argument to InMobiNative and hands it, with the stored Pc, to one of
 * eight Pc static methods, returning that method's result.
 */
package app.dispatch;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Pc;

import kotlin.jvm.functions.Function1;

public final class PcNativeFunction implements Function1 {
    public final int caseIndex;
    public final Pc source;


    public PcNativeFunction(Pc pc, int i) {
        this.caseIndex = i;
        this.source = pc;
    }

    @Override
    public final Object invoke(Object arg1) {
        // Indexes 0 through 6 map to c, h, b, f, e, d and a in that order, while 7 and any other
        // value, negatives included, fall to g.
        return switch (caseIndex) {
            case 0 -> Pc.c(source, (InMobiNative) arg1);
            case 1 -> Pc.h(source, (InMobiNative) arg1);
            case 2 -> Pc.b(source, (InMobiNative) arg1);
            case 3 -> Pc.f(source, (InMobiNative) arg1);
            case 4 -> Pc.e(source, (InMobiNative) arg1);
            case 5 -> Pc.d(source, (InMobiNative) arg1);
            case 6 -> Pc.a(source, (InMobiNative) arg1);
            default -> Pc.g(source, (InMobiNative) arg1);
        };
    }
}
