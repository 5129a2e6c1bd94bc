/*
 * Function0 that captures no object, only an index, and on each invoke returns the result of one
 * no-argument static method picked by that index. Cases 0 to 28 each name a different method,
 * grouped by declaring class. Index 29 and any other value, including negatives, reach s6_2.b.
 * Each instance therefore stands for one fixed call, and the index is the only state that tells
 * instances apart.
 */
package app.dispatch;

import com.inmobi.media.Pe;
import com.inmobi.media.Tc;
import com.inmobi.media.To;
import com.inmobi.media.Vo;
import com.inmobi.media.W9;
import com.inmobi.media.Xg;
import com.inmobi.media.Xi;
import com.inmobi.media.e_2;
import com.inmobi.media.eh_2;
import com.inmobi.media.ej_2;
import com.inmobi.media.fk_2;
import com.inmobi.media.n4_2;
import com.inmobi.media.nk_2;
import com.inmobi.media.o9_2;
import com.inmobi.media.pi_2;
import com.inmobi.media.r6_2;
import com.inmobi.media.s6_2;

import kotlin.jvm.functions.Function0;

public final class StaticSupplier implements Function0 {
    public final int caseIndex;


    public StaticSupplier(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        // For example, index 6 calls Tc.a and index 22 calls pi_2.f. Because the default catches
        // everything outside 0 to 28, an out-of-range index calls s6_2.b rather than throwing.
        return switch (caseIndex) {
            case 0 -> Pe.i();
            case 1 -> Pe.b();
            case 2 -> Pe.c();
            case 3 -> Pe.f();
            case 4 -> Pe.g();
            case 5 -> Pe.h();
            case 6 -> Tc.a();
            case 7 -> To.a();
            case 8 -> Vo.a();
            case 9 -> W9.b();
            case 10 -> Xg.a();
            case 11 -> Xg.f();
            case 12 -> Xi.a();
            case 13 -> e_2.a();
            case 14 -> eh_2.c();
            case 15 -> ej_2.a();
            case 16 -> ej_2.b();
            case 17 -> fk_2.a();
            case 18 -> n4_2.a();
            case 19 -> nk_2.c();
            case 20 -> o9_2.a();
            case 21 -> o9_2.c();
            case 22 -> pi_2.f();
            case 23 -> pi_2.y();
            case 24 -> pi_2.A();
            case 25 -> r6_2.a();
            case 26 -> s6_2.a();
            case 27 -> s6_2.c();
            case 28 -> s6_2.e();
            default -> s6_2.b();
        };
    }
}
